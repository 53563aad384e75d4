/*
 * Single-method callback run when an ad video finishes playing.
 */
package com.quabevik.main;

public interface VideoCompletionCallback
{
  void onCompletion();
}
