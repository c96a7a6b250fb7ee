/*
 * Single-method contract for anything that can be dismissed on request.
 */
package app.support;

public interface ViewDismisser {
        void dismiss();
    }
