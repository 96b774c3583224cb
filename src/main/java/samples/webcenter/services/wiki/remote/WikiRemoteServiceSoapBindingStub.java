/*
 * Implements the remote wiki service as Axis SOAP RPC calls. Each public operation hands invoke
 * its operation name, the expected result class (null when it returns nothing) and its arguments
 * in order. invoke then creates a new Call, targets the endpoint stored by the constructor,
 * registers the enum and bean type mappings in the urn:WikiService namespace, sends the request
 * and converts the reply. Every operation except login takes an authkey as its last argument, and
 * every failure surfaces as a RemoteException.
 */
package samples.webcenter.services.wiki.remote;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.utils.JavaUtils;

import samples.webcenter.services.wiki.BlogType;
import samples.webcenter.services.wiki.DomainInfo;
import samples.webcenter.services.wiki.PageEditMode;
import samples.webcenter.services.wiki.PageInfo;
import samples.webcenter.services.wiki.PageType;
import samples.webcenter.services.wiki.SearchResult;
import samples.webcenter.services.wiki.SearchType;

/** The SOAP binding of the remote wiki service: each operation an RPC call in the urn:WikiService namespace. */
public class WikiRemoteServiceSoapBindingStub extends Stub implements WikiService {

  /**
   * Shared by the operation names and by every registered XML type name.
   */
  private static final String NAMESPACE = "urn:WikiService";
  /**
   * Each is mapped to {urn:WikiService} plus its simple name, so PageType gets the same QName that
   * PageType's own type description declares.
   */
  private static final Class[] ENUM_TYPES = {BlogType.class, PageEditMode.class, PageType.class, SearchType.class};
  /**
   * These get bean factories, which map each bean's properties to and from XML through its getters
   * and setters.
   */
  private static final Class[] BEAN_TYPES = {DomainInfo.class, PageInfo.class, SearchResult.class};

  /**
   * Only stores the endpoint and the service in the Stub base fields; nothing is contacted until
   * an operation runs.
   */
  public WikiRemoteServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
    super.service = service;
    super.cachedEndpoint = endpointURL;
  }

  /**
   * Call an operation of the remote wiki service at the cached endpoint.
   *
   * @param operation The operation name
   * @param returnType The class of the result, or null for none
   * @param args The operation's arguments
   * @return The result converted to the return type
   * @exception RemoteException if the call fails or the service answers with a fault
   */
  private Object invoke(String operation, Class returnType, Object... args) throws RemoteException {
    Call call;
    try {
      // A fresh Call is made per request, so the mappings and operation name set below never carry
      // over between calls.
      call = _createCall();
    } catch (ServiceException e) {
      // AxisFault is a RemoteException, so callers only ever have to handle RemoteException.
      throw new AxisFault("Failure trying to get the Call object", e);
    }
    // cachedEndpoint is the URL that was given to the constructor.
    call.setTargetEndpointAddress(cachedEndpoint);
    call.setEncodingStyle(Constants.URI_SOAP11_ENC);
    // The mappings must be registered before the call is invoked; otherwise Axis cannot serialize
    // the enum and bean arguments or deserialize bean results.
    for (Class type : ENUM_TYPES) {
      QName qname = new QName(NAMESPACE, type.getSimpleName());
      call.registerTypeMapping(type, qname, new EnumSerializerFactory(type, qname), new EnumDeserializerFactory(type, qname));
    }
    for (Class type : BEAN_TYPES) {
      QName qname = new QName(NAMESPACE, type.getSimpleName());
      call.registerTypeMapping(type, qname, new BeanSerializerFactory(type, qname), new BeanDeserializerFactory(type, qname));
    }
    // For example, "login" becomes {urn:WikiService}login.
    call.setOperationName(new QName(NAMESPACE, operation));
    // Arguments go out in the order given, with primitives already boxed by varargs; search, for
    // example, sends maxResults as an Integer.
    Object response = call.invoke(args);
    // Void operations pass a null return type and discard the reply; the others convert it, for
    // example turning a returned array into SearchResult[] so that it matches the caller's cast.
    return (returnType == null) ? null : JavaUtils.convert(response, returnType);
  }

  public SearchResult[] search(String queryString, SearchType searchType, int maxResults, String authkey) throws RemoteException {
    // A search for blog entries passes SearchType.blog, the only value that type defines.
    return (SearchResult[])invoke("search", SearchResult[].class, queryString, searchType, maxResults, authkey);
  }

  public String login(String username, String password) throws RemoteException {
    return (String)invoke("login", String.class, username, password);
  }

  public void logout(String authkey) throws RemoteException {
    invoke("logout", null, authkey);
  }

  public PageInfo getPageInfo(String scope, String pageName, String authkey) throws RemoteException {
    return (PageInfo)invoke("getPageInfo", PageInfo.class, scope, pageName, authkey);
  }

  public void createPage(String scope, String pageName, PageEditMode editMode, PageType pageType, String authkey) throws RemoteException {
    // editMode and pageType are sent through their enum mappings, and the reply is ignored.
    invoke("createPage", null, scope, pageName, editMode, pageType, authkey);
  }

  public boolean enablePersonalBlog(String blogSpecification, boolean createBlog, String authkey) throws RemoteException {
    // invoke converts the reply to Boolean, which is then auto-unboxed to the primitive result.
    return (Boolean)invoke("enablePersonalBlog", Boolean.class, blogSpecification, createBlog, authkey);
  }

  public void deleteDomain(String domainName, String authkey) throws RemoteException {
    invoke("deleteDomain", null, domainName, authkey);
  }

  public void deletePage(String scope, String pageName, String authkey) throws RemoteException {
    invoke("deletePage", null, scope, pageName, authkey);
  }

  public DomainInfo getDomainInfo(String domainName, String authkey) throws RemoteException {
    return (DomainInfo)invoke("getDomainInfo", DomainInfo.class, domainName, authkey);
  }

  public DomainInfo[] getAllDomainInfo(int maxResults, int forward, String authkey) throws RemoteException {
    return (DomainInfo[])invoke("getAllDomainInfo", DomainInfo[].class, maxResults, forward, authkey);
  }

  public void createDomain(String domainName, String description, String requiredRoles, String authkey) throws RemoteException {
    invoke("createDomain", null, domainName, description, requiredRoles, authkey);
  }

  public void editDomainInfo(String domainName, String description, String requiredRoles, String authkey) throws RemoteException {
    invoke("editDomainInfo", null, domainName, description, requiredRoles, authkey);
  }

  public PageInfo[] getAllPageInfo(String scope, int maxResults, int forward, String authkey) throws RemoteException {
    return (PageInfo[])invoke("getAllPageInfo", PageInfo[].class, scope, maxResults, forward, authkey);
  }

  public String getPlainPage(String scope, String pageName, String authkey) throws RemoteException {
    return (String)invoke("getPlainPage", String.class, scope, pageName, authkey);
  }

  public String getRenderedPage(String scope, String pageName, String authkey) throws RemoteException {
    return (String)invoke("getRenderedPage", String.class, scope, pageName, authkey);
  }

  public void savePage(String scope, String pageName, String content, String authkey) throws RemoteException {
    invoke("savePage", null, scope, pageName, content, authkey);
  }

  public void createBlogEntry(String blogSpecification, String title, String content, String authkey) throws RemoteException {
    invoke("createBlogEntry", null, blogSpecification, title, content, authkey);
  }

  public void editBlogEntry(String entryURL, String title, String content, String authkey) throws RemoteException {
    invoke("editBlogEntry", null, entryURL, title, content, authkey);
  }

  public void deleteBlogEntry(String entryURL, String authkey) throws RemoteException {
    invoke("deleteBlogEntry", null, entryURL, authkey);
  }

  public String getBlogEntry(String entryURL, String authkey) throws RemoteException {
    return (String)invoke("getBlogEntry", String.class, entryURL, authkey);
  }

  public String[] getAllBlogEntries(String blogSpecification, String authkey) throws RemoteException {
    // Returns plain strings, because BlogEntry is not among the mapped bean types.
    return (String[])invoke("getAllBlogEntries", String[].class, blogSpecification, authkey);
  }

  public void createBlogEntryComment(String entryURL, String title, String authkey) throws RemoteException {
    invoke("createBlogEntryComment", null, entryURL, title, authkey);
  }

  public String[] getAllBlogEntryComments(String entryURL, String authkey) throws RemoteException {
    return (String[])invoke("getAllBlogEntryComments", String[].class, entryURL, authkey);
  }

  /**
   * blogtype goes out through the enum mapping registered for BlogType.
   */
  public String[] getListofBlogs(BlogType blogtype, String filterString, int maxResults, int forward, String authkey) throws RemoteException {
    return (String[])invoke("getListofBlogs", String[].class, blogtype, filterString, maxResults, forward, authkey);
  }
}
