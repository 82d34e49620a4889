/*
 * Unchecked exception with an optional detail message; callers need not declare it.
 */
package com.melvezo;

public class PollException extends RuntimeException {
  public PollException() {
  }

  public PollException(String detailMessage) {
    super(detailMessage);
  }
}
