/*
 * Drives a portlet through init, processAction and render with Spring's mock portlet objects,
 * always as one fixed user. Every request shares one session. Each request gets a fresh
 * preferences object filled from the stored map, and that map is replaced with a copy only when
 * store is called. The latest action and render responses are left in public fields for the caller
 * to inspect.
 */
package samples.webcenter.portlets;

import java.security.Principal;
import java.util.HashMap;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Map;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletMode;

import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletPreferences;
import org.springframework.mock.web.portlet.MockPortletRequest;
import org.springframework.mock.web.portlet.MockPortletSession;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;

/** Calls a portlet as the portal does, for one user with one session and one set of stored preferences across calls. */
public class PortletDriver {

  private final GenericPortlet portlet;
  private final String user;
  private final MockPortletSession session = new MockPortletSession();
  /**
   * Not final, because each store replaces the whole map.
   */
  private Map<String, String[]> preferences = new HashMap<String, String[]>();
  public MockActionResponse actionResponse;
  public MockRenderResponse renderResponse;

  public PortletDriver(GenericPortlet portlet, String user) throws Exception {
    this.portlet = portlet;
    this.user = user;
    MockPortletConfig config = new MockPortletConfig();
    // GenericPortlet reads its title from javax.portlet.title in the config's resource bundle, so
    // this English bundle supplies one.
    config.setResourceBundle(Locale.ENGLISH, new ListResourceBundle() {
      protected Object[][] getContents() {
        return new Object[][] {{"javax.portlet.title", "Portlet"}};
      }
    });
    portlet.init(config);
  }

  private <T extends MockPortletRequest> T prepare(T request) throws Exception {
    request.setSession(session);
    // A request's changes to the preferences are kept only when it stores them
    MockPortletPreferences requestPreferences = new MockPortletPreferences() {
      public void store() {
        preferences = new HashMap<String, String[]>(getMap());
      }
    };
    for (Map.Entry<String, String[]> preference : preferences.entrySet()) {
      requestPreferences.setValues(preference.getKey(), preference.getValue());
    }
    request.setPreferences(requestPreferences);
    request.setUserPrincipal(new Principal() {
      public String getName() {
        return user;
      }
    });
    return request;
  }

  /** processAction in the mode with the parameters given as name, value pairs. */
  public MockActionRequest action(PortletMode mode, String... parameters) throws Exception {
    MockActionRequest request = prepare(new MockActionRequest(mode));
    // Parameters come as name, value pairs; an odd count makes the last name read past the end of
    // the array. A repeated name keeps its last value.
    for (int i = 0; i < parameters.length; i += 2) {
      request.setParameter(parameters[i], parameters[i + 1]);
    }
    // A new response is made on each call, so the field holds only the latest action's result.
    actionResponse = new MockActionResponse();
    portlet.processAction(request, actionResponse);
    return request;
  }

  /** render in the mode; the JSP it dispatched to is renderResponse.getIncludedUrl(). */
  public MockRenderRequest render(PortletMode mode) throws Exception {
    MockRenderRequest request = prepare(new MockRenderRequest(mode));
    renderResponse = new MockRenderResponse();
    portlet.render(request, renderResponse);
    return request;
  }

  public String preference(String name) {
    // Gives only the first value of a stored preference, or null if that preference was never
    // stored.
    return preferences.containsKey(name) ? preferences.get(name)[0] : null;
  }
}
