/*
 * Immutable value holding the outcome of a failed load: an optional drawable, the request and the
 * throwable. equals and hashCode use all three fields, so two failures match only when drawable,
 * request and error are all equal.
 */
package net.dorvitia.obfuscated;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FailedDrawableResult extends DrawableResult {

    @Nullable
    private final Drawable drawable;
    @NotNull
    private final LoadRequest request;
    @NotNull
    private final Throwable throwable;

    public FailedDrawableResult(@Nullable Drawable drawable, @NotNull LoadRequest request, @NotNull Throwable throwable) {
        // Passes null to the parent, because this class keeps its own drawable field and overrides
        // getDrawable to return it.
        super(null);
        this.drawable = drawable;
        this.request = request;
        this.throwable = throwable;
    }

    @Override
    @Nullable
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    @NotNull
    public LoadRequest getRequest() {
        return this.request;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailedDrawableResult)) {
            return false;
        }
        FailedDrawableResult failedDrawableResult = (FailedDrawableResult) obj;
        // Intrinsics.areEqual treats two nulls as equal, so results with no drawable on either
        // side still match.
        return Intrinsics.areEqual(getDrawable(), failedDrawableResult.getDrawable()) && Intrinsics.areEqual(getRequest(), failedDrawableResult.getRequest()) && Intrinsics.areEqual(this.throwable, failedDrawableResult.throwable);
    }

    @Override
    public int hashCode() {
        int hashCode;
        Drawable drawable = getDrawable();
        if (drawable == null) {
            hashCode = 0;
        } else {
            hashCode = drawable.hashCode();
        }
        // Uses the 31-multiplier combination, with a null drawable counting as 0: drawable null,
        // request hash r and throwable hash t give (0*31 + r)*31 + t.
        return (((hashCode * 31) + getRequest().hashCode()) * 31) + this.throwable.hashCode();
    }
}
