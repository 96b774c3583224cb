/*
 * A plain bean that carries a page's scope, name, edit mode and page type between the SOAP stub
 * and the remote wiki; the last two are enumeration objects, not strings.
 */
package samples.webcenter.services.wiki;

import java.io.Serializable;

/** What a remote wiki knows of a page: its scope, name, edit mode and type. */
public class PageInfo implements Serializable {
    private String scope;
    private String name;
    private PageEditMode editMode;
    private PageType pageType;

    /**
     * Kept so that a bean deserializer can create an empty instance and fill it through the
     * setters.
     */
    public PageInfo() {
    }

    public PageInfo(String scope, String name, PageEditMode editMode, PageType pageType) {
        this.scope = scope;
        this.name = name;
        this.editMode = editMode;
        this.pageType = pageType;
    }

    public String getScope() { return scope;}
    public void setScope(String scope) { this.scope = scope;}
    public String getName() { return name;}
    public void setName(String name) { this.name = name;}
    public PageEditMode getEditMode() { return editMode;}
    public void setEditMode(PageEditMode editMode) { this.editMode = editMode;}
    public PageType getPageType() { return pageType;}
    public void setPageType(PageType pageType) { this.pageType = pageType;}
}
