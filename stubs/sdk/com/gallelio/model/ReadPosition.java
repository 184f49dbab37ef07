// Stand-in for the GalleLio reader's com.gallelio.model.ReadPosition: the position a book is
// opened at (the app's only implementation answers null, i.e. the start).
package com.gallelio.model;

public interface ReadPosition {
}
