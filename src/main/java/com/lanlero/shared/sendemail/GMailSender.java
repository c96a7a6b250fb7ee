/*
 * Builds one JavaMail session at construction, with this object as its Authenticator, so the
 * session gets the stored user and password from getPasswordAuthentication. Attachments collect in
 * one shared multipart. sendMail puts the body in front, sends, and then empties the multipart so
 * the next mail starts without them. Both methods are synchronized because they change that shared
 * multipart.
 */
package com.lanlero.shared.sendemail;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends the log report by SMTP (JavaMail) with the attachments added before sendMail. The server
 * is Gmail's (smtp.gmail.com, port 465, SSL) unless the JavaMail settings mail.smtp.host,
 * mail.smtp.port and mail.smtp.ssl.enable are given as system properties.
 */
public class GMailSender extends Authenticator {
    private final String user;
    private final String password;
    private final Session session;
    private final Multipart multipart = new MimeMultipart();

    public GMailSender(String user, String password) {
        this.user = user;
        this.password = password;
        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp");
        // Each setting takes a system property if one is set and otherwise the Gmail default; the
        // properties are read only here, when the sender is built.
        props.setProperty("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
        props.setProperty("mail.smtp.port", System.getProperty("mail.smtp.port", "465"));
        props.setProperty("mail.smtp.auth", System.getProperty("mail.smtp.auth", "true"));
        props.setProperty("mail.smtp.ssl.enable", System.getProperty("mail.smtp.ssl.enable", "true"));
        // With quitwait false, the send returns without waiting for the server's reply to QUIT.
        props.setProperty("mail.smtp.quitwait", "false");
        session = Session.getInstance(props, this);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    /** Adds the file at path to the next mail, under the given name. */
    public synchronized void addAttachment(String path, String name) throws MessagingException {
        BodyPart part = new MimeBodyPart();
        part.setDataHandler(new DataHandler(new FileDataSource(path)));
        part.setFileName(name);
        multipart.addBodyPart(part);
    }

    /** Sends body and the attachments; recipients is a comma-separated list. */
    public synchronized void sendMail(String subject, String body, String sender, String recipients) throws MessagingException {
        MimeMessage message = new MimeMessage(session);
        message.setSender(new InternetAddress(sender));
        message.setFrom(new InternetAddress(sender));
        message.setSubject(subject);
        BodyPart text = new MimeBodyPart();
        text.setText(body);
        // The text part goes in at index 0 so the body comes before the attachments.
        multipart.addBodyPart(text, 0);
        try {
            message.setContent(multipart);
            // InternetAddress.parse splits the comma-separated list and throws on a malformed
            // address; the finally block still removes the text part.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
            Transport.send(message);
        } finally {
            // Removing the text part in finally keeps a failed send from leaving an old body in
            // place, which the next call would duplicate.
            multipart.removeBodyPart(text);
        }
        // Reached only after a successful send. If Transport.send throws, the attachments stay for
        // the next call.
        while (multipart.getCount() > 0) {
            multipart.removeBodyPart(0);
        }
    }
}
