/*
 * JAX-RPC service interface for the WikiService port, giving its endpoint address and stubs for
 * the default or a given address.
 */
package samples.webcenter.services.wiki.remote;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface WikiServiceService extends Service {
    public String getWikiRemoteServiceAddress();

    public WikiService getWikiRemoteService() throws ServiceException;

    public WikiService getWikiRemoteService(URL portAddress) throws ServiceException;
}
