/*
 * Holds a labelled URL with an optional type and position in public fields; no constructor sets
 * position.
 */
package app.model.link;

import java.net.URL;

public class ResourceLink {
    public Integer position;
	public String label;
	public URL url;
	public String type;
	
	public ResourceLink(){}

    public ResourceLink(String label, URL url) {
        this.label = label;
        this.url = url;
    }

    public ResourceLink(String label, String type, URL url) {
        this.label = label;
        this.url = url;
        this.type = type;
    }

}
