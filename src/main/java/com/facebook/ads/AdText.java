package com.facebook.ads;

public class AdText {

  private String headline;
  private String body;

  /**
   * @return The headline
   */
  public String getHeadline() {
    return headline;
  }

  /**
   * @return The body text
   */
  public String getBody() {
    return body;
  }
}
