package com.lanlero.shared.sendemail;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Receives the result of sending an email and passes it to the
 * {@link SendEmailTaskListener}.
 */
public final class EmailResultReceiver extends ResultReceiver {


    public SendEmailTaskListener sendEmailCallback;

    public EmailResultReceiver(Handler handler, SendEmailTaskListener sendEmailCallback) {
        super(handler);
        this.sendEmailCallback = sendEmailCallback;
    }

    /**
     * On result received.
     *
     * @param resultCode the result code, 1 when the email was sent
     * @param resultData the result data
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // Any code other than 1, including unknown codes, reports false.
        if (resultCode == 1) {
            // The callback is null after unregisterReceiver, so later results are dropped.
            if (sendEmailCallback != null) {
                sendEmailCallback.onEmailSent(true);
            }
        } else {
            if (sendEmailCallback != null) {
                sendEmailCallback.onEmailSent(false);
            }
        }
    }


    /**
     * After this call, results are ignored and the receiver no longer holds the listener.
     */
    public final void unregisterReceiver() {
        this.sendEmailCallback = null;
    }
}
