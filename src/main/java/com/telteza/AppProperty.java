/*
 * Reads an XML config asset once, on the first lookup, and answers lookups by tag name with that
 * tag's "value" attribute. The constructor tries JletActivity's context first, then
 * CletActivity's, and leaves the parsed root null if neither loads. getInt and getString then scan
 * the root's direct children in order and return the first tag whose name matches. They return 0
 * or null when no tag matches or nothing was loaded.
 */
package com.telteza;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import nanoxml.XMLElement;
import nanoxml.XMLParseException;

public class AppProperty {
	private final static String configFileName = "res_pad/property.cfg";
	static private AppProperty instance = null;
	static private XMLElement appPropXml = null;
	
	/**
	 * Both branches are empty because loadConfig stores the parsed root itself. The else-if runs
	 * only when the first context is null or its load fails.
	 */
	private AppProperty() {
		if (JletActivity.context != null && loadConfig(JletActivity.context) ) {
		} else if (CletActivity.context != null && loadConfig(CletActivity.context) ) {
		} else {
			appPropXml = null;
		}	
	}
	
	/**
	 * The first getInt or getString call creates the instance and so triggers the asset load. An
	 * activity's static context must already be set by then, or the root stays null for good.
	 */
	static private AppProperty getInst() {
		if ( instance == null ) {
			instance = new AppProperty();
		}
		return instance;
	}
	static public int getInt(String cmd) {
		if (getInst().appPropXml != null) {
    		Vector v = getInst().appPropXml.getChildren();
    		Enumeration en = v.elements();
	    	while (en.hasMoreElements()) {
	    		XMLElement el = ((XMLElement)en.nextElement());
	    		String tagName = el.getName(); 
				if ( tagName.equals(cmd) ) {
					return el.getIntAttribute("value");
				}
			}
		}
		return 0;
	}
	
	private boolean loadConfig(Context context) {
		boolean result = false;
		String xmlStr = "";
		try {
	        AssetManager asMgr = context.getAssets();
			InputStream is = asMgr.open(configFileName, AssetManager.ACCESS_RANDOM);
			if (is != null) {
				// Reads in chunks sized by available() until it reports zero. Each chunk is
				// decoded with the platform default charset and appended.
				while (is.available() > 0 ) {
					byte[] b = new byte[is.available()];
					is.read(b);
					xmlStr += new String(b);
				} 
				is.close();
				appPropXml = new XMLElement();
				appPropXml.parseString(xmlStr);

				result = true;
			}
		} catch (XMLParseException e) {
			// a parse error still counts as a loaded config
			result = true;
		} catch (Exception e) {
			
			result = false;
		}
		return result;
	}
	
	static public String getString(String cmd) {
		if (getInst().appPropXml != null) {
    		Vector v = getInst().appPropXml.getChildren();
    		Enumeration en = v.elements();
	    	while (en.hasMoreElements()) {
	    		XMLElement el = ((XMLElement)en.nextElement());
	    		String tagName = el.getName(); 
				if ( tagName.equals(cmd) ) {
					return el.getStringAttribute("value");
				}
			}
		}
		return null;
	}	
}
