package com.lanlero.shared.sendemail;

/**
 * Listens for Email Result data and process the result according to it.
 */
public interface SendEmailTaskListener {

    /**
     * processStatus is true only when the result code was 1.
     */
    void onEmailSent(boolean processStatus);
}
