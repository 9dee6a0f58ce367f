/*
 * Holds a token string fixed at construction and returned unchanged.
 */
package com.ralvanix.clean.common.bean;

public final class TokenHolder {
  private String mToken;
  public TokenHolder(String token) {
    this.mToken = token;
  }

  public final String getToken() {
    return mToken;
  }
}
