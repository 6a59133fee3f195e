/*
 * Groups child contents and forwards calls to them in list order. updateContents goes to every
 * child, draw and getBounds only to DrawingContent children, and getPath only to PathContent
 * children. Paths and bounds are gathered into two reused fields, so no new objects are made per
 * call.
 */
package net.dorvitia.obfuscated;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

/**
 * Contents drawn and measured together, in list order. A hidden group draws nothing and has an
 * empty path.
 */
public final class ContentGroup implements DrawingContent, PathContent {
    private final String name;
    private final boolean hidden;
    private final List contents;
    /**
     * This is the result of getPath. It is reset and refilled on each call, so a Path returned
     * earlier changes when getPath runs again.
     */
    private final Path path = new Path();
    /**
     * A scratch rectangle: each child writes its bounds here before they are merged into
     * outBounds.
     */
    private final RectF contentBounds = new RectF();

    /**
     * The transform is the group's own; a group without one (null) draws with its parent's matrix.
     */
    public ContentGroup(com.airbnb.lottie.LottieDrawable lottieDrawable, BaseLayer layer, String name, boolean hidden, List contents, TransformKeyframeAnimation transform) {
        this.name = name;
        this.hidden = hidden;
        this.contents = contents;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public List getContents() {
        return this.contents;
    }

    @Override
    public void updateContents(List contentsBefore, List contentsAfter) {
        // Each child gets the same two lists, not lists that place it among its siblings.
        for (Object content : this.contents) {
            ((Content) content).updateContents(contentsBefore, contentsAfter);
        }
    }

    @Override
    public Path getPath() {
        this.path.reset();
        // A hidden group skips the loop, so the reset leaves the path empty. Children that are not
        // PathContent add nothing.
        if (!this.hidden) {
            for (Object content : this.contents) {
                if (content instanceof PathContent) {
                    this.path.addPath(((PathContent) content).getPath());
                }
            }
        }
        return this.path;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, DrawingOptions options) {
        if (this.hidden) {
            return;
        }
        for (Object content : this.contents) {
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).draw(canvas, parentMatrix, parentAlpha, options);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // The union starts from empty, so with no DrawingContent children outBounds stays empty. A
        // hidden group still reports its children's bounds here.
        outBounds.setEmpty();
        for (Object content : this.contents) {
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).getBounds(this.contentBounds, parentMatrix, applyParents);
                // RectF.union ignores an empty rectangle, so a child with empty bounds does not
                // widen the result.
                outBounds.union(this.contentBounds);
            }
        }
    }
}
