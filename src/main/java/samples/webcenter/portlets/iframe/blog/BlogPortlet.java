/*
 * Renders a blog iframe portlet. Every render mode goes through _doIt, which merges stored
 * preferences with session values, builds a blog list address from them and includes a
 * mode-specific JSP. processAction is the writer side. In view mode it parks the "blog_action"
 * parameter in the session for the next render, which exposes it once and then removes it. In edit
 * mode it saves submitted "blog_" fields to both preferences and session, then returns to view.
 * The portlet session is the shared store that carries values between actions and renders.
 */
package samples.webcenter.portlets.iframe.blog;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class BlogPortlet extends GenericPortlet {

    public static String URL = "url";
    public static String TYPE = "type";
    public static String SCOPE = "scope";
	public static String THEME = "theme";
    public static String INLINE = "inline";

    /**
     * Both loops walk this array in order. Each name is a preference key and a session key, and
     * with a "blog_" prefix it is a request attribute and a form parameter name.
     */
    public static String[] prefNames = { URL, TYPE, SCOPE, THEME, INLINE };

    /**
     * Must run during render because it writes to the RenderResponse. All request attributes are
     * set before the include, so the JSP sees the blog_* values, blog_src and blog_action.
     */
    public void _doIt(RenderRequest request, RenderResponse response,
		      String jspName)
	throws PortletException, IOException {
	
        response.setContentType("text/html");

	// now, copy all "blog_" prefs and session data into the request
	PortletPreferences prefs = request.getPreferences();
	PortletSession session = request.getPortletSession();
	String name = null, value = null;
	for (int i = 0; i < prefNames.length; i++) {
	    name = prefNames[i];
	    // A non-null preference wins and overwrites the session copy. A missing preference falls
	    // back to the session value, which can itself be null, so a "blog_" attribute may be null.
	    value = prefs.getValue(name, null); 
	    if (value == null) {
		value = (String) session.getAttribute(name);
	    } else {
		// new pref setting, so change the saved setting
		session.setAttribute(name, value);
	    }
	    request.setAttribute("blog_" + name, value);
	}

        // Reads back from the session, which after the loop holds the merged values. Nulls become
        // "" so the concatenation below never inserts the text "null".
        String url = (String) session.getAttribute(URL);
	url = (url == null) ? "" : url;
        String type = (String) session.getAttribute(TYPE);
	type = (type == null) ? "" : type;
        String scope = (String) session.getAttribute(SCOPE);
	scope= (scope == null) ? "" : scope;
        String theme = (String) session.getAttribute(THEME);
	theme= (theme == null) ? "" : theme;
        String inline = (String) session.getAttribute(INLINE);
	inline= (inline == null) ? "" : inline;

        // With an empty url no blog_src attribute is set at all.
        if (url.length() > 0) {
	    // do some cleanup on "url" to ensure it doesn't end in /
	    url = (url.lastIndexOf("/") == (url.length()-1)) 
		? url.substring(0, (url.length()-1)) : url;


	    // construct the iframe url for the blog
	    String req =  url
		+ "/owc_wiki/blog/list.jz";
			
	    // Type "0" selects name=, and any other type, including "", selects domain=. Example: url
	    // "srv/", type "0", scope "s", theme "t", inline "i" gives
	    // "srv/owc_wiki/blog/list.jz?name=s&theme=t&inline=i". Values are appended as they stand.
	    req += "?" + ("0".equals(type) ? "name=" + scope : "domain=" + scope); 
			
	    req += "&theme=" + theme;
	    req += "&inline=" + inline;
			
	    request.setAttribute("blog_src",req);
			
	}
			
        // always get "action" but reset it to null...
	request.setAttribute("blog_action", 
			     session.getAttribute("blog_action"));
	// Removing the attribute makes a posted action visible to exactly one render.
	session.removeAttribute("blog_action");


	PortletContext ctx = getPortletConfig().getPortletContext();

	PortletRequestDispatcher rd = ctx.getRequestDispatcher(jspName);
	rd.include( request, response );


    }

    /**
     * View, edit and help differ only in which JSP _doIt includes.
     */
    public void doView(RenderRequest request, RenderResponse response)
	throws PortletException, IOException {
	_doIt(request, response, 
	      "/samples/webcenter/portlets/iframe/blog/view.jsp");
    }

    public void doEdit(RenderRequest request, RenderResponse response)
	throws PortletException, IOException {
	_doIt(request, response, 
	      "/samples/webcenter/portlets/iframe/blog/edit.jsp");
    }

    public void doHelp(RenderRequest request, RenderResponse response)
	throws PortletException, IOException {
        _doIt(request, response, 
	      "/samples/webcenter/portlets/iframe/blog/help.jsp");
    }


    public void processAction(ActionRequest request, 
			      ActionResponse actionResponse)
	throws PortletException, IOException {

	// Only view and edit modes are handled; an action in any other mode changes nothing.
	if (request.getPortletMode().equals(PortletMode.VIEW)) {
	    // copy the action string to session memory so that it 
	    //will be recalled
	    request.getPortletSession().setAttribute("blog_action", 
						     request.getParameter("blog_action"));
	} else if (request.getPortletMode().equals(PortletMode.EDIT)) {
	    // save the submitted prefs
	    PortletPreferences prefs = request.getPreferences();
	    String name = null, value = null;
	    PortletSession session = request.getPortletSession();
	    for (int i = 0 ; i < prefNames.length; i++) {
		name = prefNames[i];
		value = request.getParameter("blog_" + name);
		// Only submitted fields change, and absent parameters keep their earlier preference and
		// session values.
		if (value != null) {
		    prefs.setValue(name, value);
		    session.setAttribute(name, value);
		}
	    }
	    // A store failure is swallowed, so the mode still switches to view. The session copies
	    // written above stay in place.
	    try {
		prefs.store();
	    } catch (Exception e) {
	    	// storing fails for read-only prefs; ignored
	    }
	    actionResponse.setPortletMode(PortletMode.VIEW);


	}

    }

}
