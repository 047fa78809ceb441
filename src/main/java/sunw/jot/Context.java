package sunw.jot;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * A context is a set of data that provides values associated with a particular
 * tag.
 *
 * <DL>
 * <DT>Properties</DT>
 * <DD>    associates values with keys. A set of default fonts and colors
 * is predefined; other values can be added and removed.</DD>
 * <DT>Parameters</DT>
 * <DD>    associates a Hashtable of parameters with a named class of items.</DD>
 * <DT>Images</DT>
 * <DD>    are loaded once per URL and cached.</DD>
 * </DL>
 *
 */
public final class Context {

	/**
	 * All state is static, so the class is never instantiated.
	 */
	private Context() {}

	/**
	 * Return this classes version as a string from SCCS ID.
	 */
	public String getClassVersion() {
		return _sccsID;
	}

    /**
     * The image cache is keyed by URL and is never cleared, so every image ever loaded stays
     * reachable.
     */
    private static Hashtable _images = new Hashtable();
    private static Hashtable _parameters = new Hashtable();

    private static Hashtable _defaultProperties = new Hashtable();
    private static Hashtable _properties = new Hashtable();
    
    static {

		String name = "Dialog";
		// These defaults are fixed at class load. Every font uses the "Dialog" family except
		// fixedFont.
		_defaultProperties.put("labelFont",new Font(name,Font.BOLD,12));
		_defaultProperties.put("plainFont",new Font(name,Font.PLAIN,12));
		_defaultProperties.put("headerFont",new Font(name,Font.BOLD,12));
		_defaultProperties.put("listFont",new Font(name,Font.BOLD,12));
		_defaultProperties.put("titleFont",new Font(name,Font.BOLD,14));
		_defaultProperties.put("textFont",new Font(name,Font.BOLD,12));
		_defaultProperties.put("sectionFont",new Font(name,Font.ITALIC,14));
		_defaultProperties.put("fixedFont",new Font("Courier",Font.PLAIN,12));


		_defaultProperties.put("foreground",Color.black);
		_defaultProperties.put("titleForeground",Color.yellow);
		_defaultProperties.put("background",Color.gray);
		_defaultProperties.put("titleBackground",Color.blue);
		_defaultProperties.put("linkInactive",new Color(0,0,0xee));
		_defaultProperties.put("linkActive",Color.red);
    }

    /**
     * Set the parameters for a specific class of items.
     * 
     * @param cname The name of the Element the parameters apply to
     * @param params A Hashtable of parameters.
     */
    public static void setParameters(String cname, Hashtable params) {
		_parameters.put(cname, params);
    }

    /**
     * Get the parameters for a specific class of items.
     * 
     * @param cname The name of the Element the parameters apply to
     * @return Hashtable of parameters.
     */
    public static Hashtable getParameters(String cname) {
		return (Hashtable)_parameters.get(cname);
    }

	/**
	 * The value goes into the overridable table. Keys that also appear in the defaults are
	 * shadowed by getProperty.
	 */
	public static void setProperty(Object key, Object prop) {
		_properties.put(key, prop);
	}
	
	public static Object getProperty(Object key) {

		// Look up default's first.
		Object prop = _defaultProperties.get(key);
		// Defaults take priority, so setProperty cannot replace a predefined font or color, and
		// removeProperty cannot remove one.
		if (prop != null) return prop;

		return _properties.get(key);

	}

	public static void removeProperty(Object key) {
		_properties.remove(key);
	}
	
	/**
	 * The cast throws ClassCastException if the stored value under this key is not a Font. It
	 * returns null if the key is absent.
	 */
	public static Font getFontProperty(String key) {
		return (Font)getProperty(key);
	}

	public static Color getColorProperty(String key) {
		return (Color)getProperty(key);
	}
	
    /**
     * Create an image. An image is a Java Object that must be resolved
     * into a "local image" at runtime. The image can be displayed. The
     * description of an image is a URL plus a path, similar to the way
     * an image is created in Java.
     *
     * @param codext A URL from where the image can be resolved.
     * @param filext The static path or filename from where the image 
     * 		     can be gotten.
     * @param comp The component to use for tracking the image.
     */
    public static Image getImage(URL codext, String filext, Component comp) 
		throws MalformedURLException {
		// filext is resolved against codext, so a relative path replaces the last path segment of
		// codext.
		return getImage(new URL(codext, filext), comp);
	}

    public static Image getImage(URL url, Component comp) {
		Image img = (Image)_images.get(url);
		if (img == null) {
			// On a cache miss, the call waits on comp until the image loads, so a slow URL blocks
			// the calling thread.
			img = Toolkit.getDefaultToolkit().getImage(url);
        	Util.waitForImage(comp, img);
        	_images.put(url, img);
		}
		return img;
    }

    /**
     * If an Applet can be found by scanning the parents of a child element
     * for Applet parents, then the
     * codeBase of the the Applet is used together with the filext
     * argument to form the image URL. If no Applet can
     * be found then the string alone is used to form the URL.
     *
     * @param filext The static path or filename from where the image
     *               can be gotten.
     * @param comp A reference to the Element in the Parent Chain.
     */
    public static Image getImage(String filext, Component comp) 
			throws MalformedURLException {

		URL url = null;
		Image img = null;
		Applet applet = Util.findApplet(comp);
		
		if (applet != null)
			url = new URL(applet.getCodeBase(), filext);
		else
			url = new URL(url, filext);
			
		return getImage(url, comp);
    }

    private static String _sccsID = 
        "@(#)Context.java\t1.8    96/06/14 SMI";

}
