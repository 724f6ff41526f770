// Stand-in for firebase-auth (not served here): an e-mail and password to sign in with again.
package com.google.firebase.auth;

public class AuthCredential {
  final String email;
  final String password;

  AuthCredential(String email, String password) {
    this.email = email;
    this.password = password;
  }
}
