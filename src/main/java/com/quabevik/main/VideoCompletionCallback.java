package com.quabevik.main;

/**
 * Called when a video ad finishes playing.
 */
public abstract interface VideoCompletionCallback
{
  public abstract void onCompletion();
}
