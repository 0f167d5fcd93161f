/*
 * Value key for a path by its first and last edge ids; equals and hashCode both go through the two
 * EdgeIds, so first and last must be non-null before a segment is compared or hashed.
 */
package com.draradex.locationengine.track;

import java.io.Serializable;

/**
 * The first and last edge of a path.
 */
public final class PathSegment implements Serializable {

    public final EdgeId first;
    public final EdgeId last;

    public PathSegment(EdgeId first, EdgeId last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PathSegment && first.equals(((PathSegment) obj).first) && last.equals(((PathSegment) obj).last);
    }

    @Override
    public int hashCode() {
        return first.hashCode() * 31 + last.hashCode();
    }

    @Override
    public String toString() {
        // Edges 2-5 and 5-9 print as 2-5..5-9.
        return first + ".." + last;
    }
}
