package app.support;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/** A view animation listener that overrides only what it needs. */
public abstract class ViewAnimationAdapter extends ViewPropertyAnimatorListenerAdapter {
}
