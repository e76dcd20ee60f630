/*
 * Carries the status code, status text and body of one society call. Service.execute overwrites
 * all three after reading the response, so the defaults remain only on an object never filled.
 */
package br.field7.internacional.model;

import br.field7.AppError;

/**
 * Answer of the society service. Status -1 and "NO_CONNECTION" stay until an answer arrives.
 */
public class ResponseSocietyAccess {
    private int status = -1;
    private String statusText = AppError.NO_CONNECTION;
    /**
     * Starts empty rather than null.
     */
    private String content = new String();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
