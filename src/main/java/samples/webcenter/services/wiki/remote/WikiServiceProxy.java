/*
 * Client-side delegate that implements WikiService by forwarding each call to a stub obtained from
 * WikiServiceServiceLocator. The stub is fetched in the constructor and fetched again lazily
 * whenever it is still null. _endpoint and the stub's endpoint address property are kept in step.
 * A configured address is pushed into the stub; otherwise the stub's own address is read back.
 * Callers can either use the proxy's methods or get the stub itself from getWikiService.
 */
package samples.webcenter.services.wiki.remote;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

import samples.webcenter.services.wiki.BlogType;
import samples.webcenter.services.wiki.DomainInfo;
import samples.webcenter.services.wiki.PageEditMode;
import samples.webcenter.services.wiki.PageInfo;
import samples.webcenter.services.wiki.PageType;
import samples.webcenter.services.wiki.SearchResult;
import samples.webcenter.services.wiki.SearchType;

public class WikiServiceProxy implements WikiService {
  /**
   * Null until set by the constructor or setEndpoint, or read back from a freshly created stub.
   */
  private String _endpoint = null;
  /**
   * Shared by every delegating method; null until the locator succeeds.
   */
  private WikiService wikiService = null;
  
  public WikiServiceProxy() {
    _initWikiServiceProxy();
  }
  
  public WikiServiceProxy(String endpoint) {
    _endpoint = endpoint;
    _initWikiServiceProxy();
  }
  
  /**
   * A ServiceException is swallowed and leaves wikiService null, so the next delegating call
   * retries from scratch.
   */
  private void _initWikiServiceProxy() {
    try {
      wikiService = (new WikiServiceServiceLocator()).getWikiRemoteService();
      if (wikiService != null) {
        // The property name is the standard JAX-RPC endpoint address key. A caller-given address
        // overrides the stub's default; otherwise the default is recorded so getEndpoint reports
        // it.
        if (_endpoint != null)
          ((Stub)wikiService)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((Stub)wikiService)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * If no stub exists yet, the address is only recorded, and the next initialization applies it
   * because _endpoint is then non-null.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (wikiService != null)
      ((Stub)wikiService)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  /**
   * Can still return null when initialization fails again.
   */
  public WikiService getWikiService() {
    if (wikiService == null)
      _initWikiServiceProxy();
    return wikiService;
  }
  
  /**
   * Each delegating method follows this pattern: retry initialization if there is no stub, then
   * forward the arguments unchanged. Any RemoteException from the stub passes straight to the
   * caller.
   */
  public SearchResult[] search(String queryString, SearchType searchType, int maxResults, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    return wikiService.search(queryString, searchType, maxResults, authkey);
  }
  
  /**
   * Credentials are forwarded as given; the returned String comes from the remote login.
   */
  public String login(String username, String password) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    return wikiService.login(username, password);
  }
  
  public void logout(String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    wikiService.logout(authkey);
  }
  
  public PageInfo getPageInfo(String scope, String pageName, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    return wikiService.getPageInfo(scope, pageName, authkey);
  }
  
  /**
   * editMode is a PageEditMode constant, which the stub serializes through that class's Axis
   * serializer.
   */
  public void createPage(String scope, String pageName, PageEditMode editMode, PageType pageType, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    wikiService.createPage(scope, pageName, editMode, pageType, authkey);
  }
  
  public boolean enablePersonalBlog(String blogSpecification, boolean createBlog, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    return wikiService.enablePersonalBlog(blogSpecification, createBlog, authkey);
  }
  
  public void deleteDomain(String domainName, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    wikiService.deleteDomain(domainName, authkey);
  }
  
  public void deletePage(String scope, String pageName, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    wikiService.deletePage(scope, pageName, authkey);
  }
  
  public DomainInfo getDomainInfo(String domainName, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    return wikiService.getDomainInfo(domainName, authkey);
  }
  
  /**
   * Paging arguments are not checked here; any limits are up to the remote side.
   */
  public DomainInfo[] getAllDomainInfo(int maxResults, int forward, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    return wikiService.getAllDomainInfo(maxResults, forward, authkey);
  }
  
  public void createDomain(String domainName, String description, String requiredRoles, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    wikiService.createDomain(domainName, description, requiredRoles, authkey);
  }
  
  public void editDomainInfo(String domainName, String description, String requiredRoles, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    wikiService.editDomainInfo(domainName, description, requiredRoles, authkey);
  }
  
  public PageInfo[] getAllPageInfo(String scope, int maxResults, int forward, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    return wikiService.getAllPageInfo(scope, maxResults, forward, authkey);
  }
  
  public String getPlainPage(String scope, String pageName, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    return wikiService.getPlainPage(scope, pageName, authkey);
  }
  
  public String getRenderedPage(String scope, String pageName, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    return wikiService.getRenderedPage(scope, pageName, authkey);
  }
  
  /**
   * content is sent as one String; nothing is cached on this side.
   */
  public void savePage(String scope, String pageName, String content, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    wikiService.savePage(scope, pageName, content, authkey);
  }
  
  public void createBlogEntry(String blogSpecification, String title, String content, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    wikiService.createBlogEntry(blogSpecification, title, content, authkey);
  }
  
  public void editBlogEntry(String entryURL, String title, String content, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    wikiService.editBlogEntry(entryURL, title, content, authkey);
  }
  
  public void deleteBlogEntry(String entryURL, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    wikiService.deleteBlogEntry(entryURL, authkey);
  }
  
  public String getBlogEntry(String entryURL, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    return wikiService.getBlogEntry(entryURL, authkey);
  }
  
  public String[] getAllBlogEntries(String blogSpecification, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    return wikiService.getAllBlogEntries(blogSpecification, authkey);
  }
  
  public void createBlogEntryComment(String entryURL, String title, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    wikiService.createBlogEntryComment(entryURL, title, authkey);
  }
  
  public String[] getAllBlogEntryComments(String entryURL, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    return wikiService.getAllBlogEntryComments(entryURL, authkey);
  }
  
  /**
   * Like every method above, it depends on the stub surviving the lazy initialization check.
   */
  public String[] getListofBlogs(BlogType blogtype, String filterString, int maxResults, int forward, String authkey) throws RemoteException{
    if (wikiService == null)
      _initWikiServiceProxy();
    return wikiService.getListofBlogs(blogtype, filterString, maxResults, forward, authkey);
  }
  
  
}
