package br.field7.internacional;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean(null);
}
