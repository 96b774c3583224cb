/*
 * Remote interface of a wiki and blog service covering search, sessions, domains, pages, blog
 * entries and comments. login takes a username and password and returns a String. Every other
 * operation takes a trailing authkey argument. Every method can throw RemoteException. Pages are
 * addressed by scope plus pageName, blog entries by entryURL and blogs by blogSpecification.
 */
package samples.webcenter.services.wiki.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

import samples.webcenter.services.wiki.BlogType;
import samples.webcenter.services.wiki.DomainInfo;
import samples.webcenter.services.wiki.PageEditMode;
import samples.webcenter.services.wiki.PageInfo;
import samples.webcenter.services.wiki.PageType;
import samples.webcenter.services.wiki.SearchResult;
import samples.webcenter.services.wiki.SearchType;

public interface WikiService extends Remote {
    /**
     * maxResults bounds the number of SearchResult entries requested; searchType selects the kind
     * of search.
     */
    public SearchResult[] search(String queryString, SearchType searchType, int maxResults, String authkey) throws RemoteException;
    public String login(String username, String password) throws RemoteException;
    public void logout(String authkey) throws RemoteException;
    public PageInfo getPageInfo(String scope, String pageName, String authkey) throws RemoteException;
    public void createPage(String scope, String pageName, PageEditMode editMode, PageType pageType, String authkey) throws RemoteException;
    /**
     * The boolean argument chooses whether to create the blog; the boolean result is returned from
     * the remote side.
     */
    public boolean enablePersonalBlog(String blogSpecification, boolean createBlog, String authkey) throws RemoteException;
    public void deleteDomain(String domainName, String authkey) throws RemoteException;
    public void deletePage(String scope, String pageName, String authkey) throws RemoteException;
    public DomainInfo getDomainInfo(String domainName, String authkey) throws RemoteException;
    /**
     * maxResults and forward are passed as paging arguments, as in getAllPageInfo and
     * getListofBlogs.
     */
    public DomainInfo[] getAllDomainInfo(int maxResults, int forward, String authkey) throws RemoteException;
    public void createDomain(String domainName, String description, String requiredRoles, String authkey) throws RemoteException;
    public void editDomainInfo(String domainName, String description, String requiredRoles, String authkey) throws RemoteException;
    public PageInfo[] getAllPageInfo(String scope, int maxResults, int forward, String authkey) throws RemoteException;
    /**
     * getPlainPage and getRenderedPage take the same arguments and differ only in which text form
     * the service returns.
     */
    public String getPlainPage(String scope, String pageName, String authkey) throws RemoteException;
    public String getRenderedPage(String scope, String pageName, String authkey) throws RemoteException;
    public void savePage(String scope, String pageName, String content, String authkey) throws RemoteException;
    public void createBlogEntry(String blogSpecification, String title, String content, String authkey) throws RemoteException;
    public void editBlogEntry(String entryURL, String title, String content, String authkey) throws RemoteException;
    public void deleteBlogEntry(String entryURL, String authkey) throws RemoteException;
    public String getBlogEntry(String entryURL, String authkey) throws RemoteException;
    /**
     * Entries come back as strings; getBlogEntry and the edit and delete calls address an entry by
     * URL.
     */
    public String[] getAllBlogEntries(String blogSpecification, String authkey) throws RemoteException;
    public void createBlogEntryComment(String entryURL, String title, String authkey) throws RemoteException;
    public String[] getAllBlogEntryComments(String entryURL, String authkey) throws RemoteException;
    /**
     * blogtype and filterString select which blogs are listed, with the same paging pair as the
     * other list calls.
     */
    public String[] getListofBlogs(BlogType blogtype, String filterString, int maxResults, int forward, String authkey) throws RemoteException;
}
