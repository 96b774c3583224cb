package samples.webcenter.services.wiki.remote;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;

/** Locates the remote wiki service, by default on this machine. */
public class WikiServiceServiceLocator extends Service implements WikiServiceService {

  private String wikiRemoteServiceAddress = "http://localhost:8080/owc_wiki/services/WikiRemoteService";

  public String getWikiRemoteServiceAddress() {
    return wikiRemoteServiceAddress;
  }

  public void setWikiRemoteServiceEndpointAddress(String address) {
    wikiRemoteServiceAddress = address;
  }

  /**
   * Get the remote wiki service at the default address.
   *
   * @return A SOAP binding stub for the remote wiki service
   * @exception ServiceException if the address is not a URL
   */
  public WikiService getWikiRemoteService() throws ServiceException {
    try {
      return getWikiRemoteService(new URL(wikiRemoteServiceAddress));
    } catch (MalformedURLException e) {
      throw new ServiceException(e);
    }
  }

  /**
   * Get the remote wiki service at the given address.
   *
   * @param portAddress The address of the remote wiki service
   * @return A SOAP binding stub for the remote wiki service
   * @exception ServiceException if the stub cannot be created
   */
  public WikiService getWikiRemoteService(URL portAddress) throws ServiceException {
    try {
      return new WikiRemoteServiceSoapBindingStub(portAddress, this);
    } catch (AxisFault e) {
      throw new ServiceException(e);
    }
  }
}
