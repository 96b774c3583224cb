/*
 * A plain bean that carries a domain's name, description and required roles between the SOAP stub
 * and the remote wiki; it is filled either by the three-argument constructor or field by field
 * through the setters.
 */
package samples.webcenter.services.wiki;

import java.io.Serializable;

/** What a remote wiki knows of a domain: its name, description and the roles it requires. */
public class DomainInfo implements Serializable {
    private String name;
    private String description;
    private String requiredRoles;

    /**
     * Kept so that a bean deserializer can create an empty instance before it calls the setters.
     */
    public DomainInfo() {
    }

    public DomainInfo(String name, String description, String requiredRoles) {
        this.name = name;
        this.description = description;
        this.requiredRoles = requiredRoles;
    }

    public String getName() { return name;}
    public void setName(String name) { this.name = name;}
    public String getDescription() { return description;}
    public void setDescription(String description) { this.description = description;}
    public String getRequiredRoles() { return requiredRoles;}
    public void setRequiredRoles(String requiredRoles) { this.requiredRoles = requiredRoles;}
}
