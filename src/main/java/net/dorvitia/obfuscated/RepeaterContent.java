/*
 * Draws one group of contents several times, placing each copy under its own repeater transform
 * and giving it an opacity interpolated between a start and an end value. initContents must run
 * first, because it builds the private ContentGroup that getPath, draw, getBounds, updateContents
 * and resolveKeyPath all dereference. The copy count, the offset and the transform are animated
 * values registered with the layer, and any change to them triggers a redraw. The matrix and path
 * fields are scratch objects that each call overwrites.
 */
package net.dorvitia.obfuscated;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class RepeaterContent implements GreedyContent, DrawingContent, PathContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
    private ContentGroup contentGroup;
    private final Matrix matrix;
    private final BaseKeyframeAnimation offsetAnimation;
    private final BaseKeyframeAnimation copiesAnimation;
    private final Path path;
    private final com.airbnb.lottie.LottieDrawable lottieDrawable;
    private final TransformKeyframeAnimation transform;
    private final BaseLayer layer;
    private final String name;
    private final boolean hidden;

    public RepeaterContent(com.airbnb.lottie.LottieDrawable lottieDrawable, BaseLayer layer, RepeaterModel repeater) {
        this.matrix = new Matrix();
        this.path = new Path();
        this.lottieDrawable = lottieDrawable;
        this.layer = layer;
        this.name = repeater.getName();
        this.hidden = repeater.isHidden();
        this.copiesAnimation = repeater.getCopies().createAnimation();
        // Registering with the layer and listening here lets onValueChanged redraw whenever copies
        // or offset change.
        layer.addAnimation(this.copiesAnimation);
        this.copiesAnimation.addUpdateListener(this);
        this.offsetAnimation = repeater.getOffset().createAnimation();
        layer.addAnimation(this.offsetAnimation);
        this.offsetAnimation.addUpdateListener(this);
        this.transform = repeater.getTransform().createAnimation();
        // The transform's own animations also go to the layer, and its listener reports their
        // changes to onValueChanged.
        this.transform.addAnimationsToLayer(layer);
        this.transform.addListener(this);
    }

    /**
     * The body runs only once, while no group exists yet. Example: with the list [A, B, R, C] and
     * the iterator at the end, the first loop steps back over C and R, and the second removes B
     * and then A while collecting [B, A]. If this repeater is not in the list, the first loop
     * exhausts the iterator and the group is created empty.
     */
    public void initContents(ListIterator contents) {
        if (this.contentGroup == null) {
            // Skip back to this repeater; everything before it is absorbed into the group.
            while (contents.hasPrevious() && contents.previous() != this) {
                ;
            }

            List absorbed = new ArrayList();

            while (contents.hasPrevious()) {
                absorbed.add((Content) contents.previous());
                // remove() deletes the element that previous() just returned, so absorbed contents
                // leave the caller's list and are reached only through the group.
                contents.remove();
            }

            // previous() yields the nearest element first, so reversing restores the original list
            // order.
            Collections.reverse(absorbed);
            this.contentGroup = new ContentGroup(this.lottieDrawable, this.layer, "Repeater", this.hidden, absorbed, null);
        }
    }

    public Path getPath() {
        Path contentPath = this.contentGroup.getPath();
        this.path.reset();
        float copies = (Float) this.copiesAnimation.getValue();
        float offset = (Float) this.offsetAnimation.getValue();

        // copies is truncated, so 3.7 gives indices 2, 1 and 0, and any value below 1 leaves the
        // path empty. With an offset of 0.5, the copies are placed at 2.5, 1.5 and 0.5.
        for (int i = (int) copies - 1; i >= 0; --i) {
            this.matrix.set(this.transform.getMatrixForRepeater((float) i + offset));
            this.path.addPath(contentPath, this.matrix);
        }

        return this.path;
    }

    /**
     * Values are not cached; draw and getPath read them again on the next frame.
     */
    public void onValueChanged() {
        this.lottieDrawable.invalidateSelf();
    }

    public void updateContents(List contentsBefore, List contentsAfter) {
        this.contentGroup.updateContents(contentsBefore, contentsAfter);
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, DrawingOptions options) {
        float copies = (Float) this.copiesAnimation.getValue();
        float offset = (Float) this.offsetAnimation.getValue();
        // Opacities are percentages, and dividing by 100 maps 0 to 100 onto 0 to 1.
        float startOpacity = (Float) this.transform.getStartOpacity().getValue() / 100.0F;
        float endOpacity = (Float) this.transform.getEndOpacity().getValue() / 100.0F;

        // Copies are drawn from the highest index down, so copy 0 is painted last and ends up on
        // top.
        for (int i = (int) copies - 1; i >= 0; --i) {
            // Resetting to the parent matrix on each pass keeps the copies from compounding, and
            // preConcat applies the repeater transform before the parent one.
            this.matrix.set(parentMatrix);
            this.matrix.preConcat(this.transform.getMatrixForRepeater((float) i + offset));
            // The blend fraction is i / copies, so 4 copies use 0.75, 0.5, 0.25 and 0; the (int)
            // cast then truncates the alpha.
            float alpha = parentAlpha * MiscUtils.lerp(startOpacity, endOpacity, (float) i / copies);
            this.contentGroup.draw(canvas, this.matrix, (int) alpha, options);
        }

    }

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        this.contentGroup.getBounds(outBounds, parentMatrix, applyParents);
    }

    public String getName() {
        return this.name;
    }

    /**
     * The transform gets the first claim on the property; only when it declines are the copies and
     * offset properties checked, and any other property is ignored.
     */
    public void setValueCallback(Object property, LottieValueCallback callback) {
        if (!this.transform.applyValueCallback(property, callback)) {
            if (property == LottieProperty.REPEATER_COPIES) {
                this.copiesAnimation.setValueCallback(callback);
            } else if (property == LottieProperty.REPEATER_OFFSET) {
                this.offsetAnimation.setValueCallback(callback);
            }
        }

    }

    /**
     * Matches this repeater itself, then gives each key-path-capable content in the group its own
     * match, so the absorbed contents stay addressable.
     */
    public void resolveKeyPath(KeyPath keyPath, int depth, List accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);

        for (int i = 0; i < this.contentGroup.getContents().size(); ++i) {
            Content content = (Content) this.contentGroup.getContents().get(i);
            if (content instanceof KeyPathElement) {
                MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, (KeyPathElement) content);
            }
        }

    }
}
