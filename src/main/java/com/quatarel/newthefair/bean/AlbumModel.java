package com.quatarel.newthefair.bean;

import java.io.Serializable;

/**
 * An album of the device gallery.
 */
public class AlbumModel implements Serializable {
}
