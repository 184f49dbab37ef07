// Stand-in for Readium r2-streamer's org.readium.r2_streamer.model.publication.link.Link: one
// entry of a publication's spine or table of contents, as read with Gson from the spine list.
package org.readium.r2_streamer.model.publication.link;

import java.io.Serializable;

public class Link implements Serializable {
    public String href;
    public String typeLink;
    public String title;

    public String getHref() {
        return href;
    }
}
