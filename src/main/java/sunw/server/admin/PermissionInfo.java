package sunw.server.admin;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Information about a system permission.
 */
public class PermissionInfo
{
    // Constants
    public static final String RESOURCE_HTTP = "http";
    public static final String RESOURCE_SERVLET = "servlet";
    // Instance variables
    public String resourceType;
    public String name;
    public String description;


    /**
     * Creates a PermissionInfo object.
     */
    PermissionInfo(String resourceType, String name, String description) {
	// The constructor registers every new object in the shared lookup maps. A later object with
	// the same name or description replaces the earlier one in that map, but the type list keeps
	// both. Hashtable rejects null keys, so a null name, description or type throws
	// NullPointerException.
	this.resourceType = resourceType;
	this.name = name;
	this.description = description;
	nameMap.put(name, this);
	descriptionMap.put(description, this);
	Vector v = (Vector)typeMap.get(resourceType);
	if (v == null) {
	    v = new Vector();
	    typeMap.put(resourceType, v);
	}
	v.addElement(this);
    }


    /**
     * Clears the cache of PermissionInfo objects.
     */
    public static void clear() {
	// This only drops the registrations. Objects built earlier stay usable but no lookup finds
	// them again.
	nameMap.clear();
	descriptionMap.clear();
	typeMap.clear();
    }


    /**
     * Returns all the permissions for the given resource type.
     * Returns null if there are no permissions of the given type.
     */
    public static Vector getTypePermissions(String resourceType) {
	// Returns the shared Vector itself, so a caller that changes it changes what later calls see.
	return (Vector)typeMap.get(resourceType);
    }


    /**
     * Returns the permission info with the given name.
     * Returns null if the permission is not found.
     */
    public static PermissionInfo findByName(String name) {
	return (PermissionInfo)nameMap.get(name);
    }


    /**
     * Returns the permission info with the given description.
     * Returns null if the permission is not found.
     */
    public static PermissionInfo findByDescription(String description) {
	return (PermissionInfo)descriptionMap.get(description);
    }


    /**
     * Returns this object as a string.
     */
    public String toString() {
	return new StringBuffer().append("[resourceType=")
				 .append(resourceType)
				 .append(",name=")
				 .append(name)
				 .append(",description=")
				 .append(description)
				 .append("]")
				 .toString();
    }


    // Private
    private static Hashtable nameMap = new Hashtable();
    private static Hashtable descriptionMap = new Hashtable();
    private static Hashtable typeMap = new Hashtable();
}
