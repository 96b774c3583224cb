package samples.webcenter.services.wiki;

import java.io.Serializable;

/** One match of a remote wiki search: the blog or scope it is in, its title and its url (for a blog entry, the entry id). */
public class SearchResult implements Serializable {
    private String scope;
    private String title;
    private String url;

    public SearchResult() {
    }

    public SearchResult(String scope, String title, String url) {
        this.scope = scope;
        this.title = title;
        this.url = url;
    }

    public String getScope() { return scope;}
    public void setScope(String scope) { this.scope = scope;}
    public String getTitle() { return title;}
    public void setTitle(String title) { this.title = title;}
    public String getUrl() { return url;}
    public void setUrl(String url) { this.url = url;}
}
