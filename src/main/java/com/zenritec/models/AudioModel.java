/*
 * A read-only holder for one song's five text fields, filled by the database client by name. Being
 * Serializable, it can travel in a Bundle or an Intent extra.
 */
package com.zenritec.models;

import java.io.Serializable;

/**
 * One song as the database holds it under app_alias.
 */
public class AudioModel implements Serializable {
  private String judul;
  private String penyanyi;
  private String link;
  private String logo;
  private String lirik;

  public String getJudul() {
    return judul;
  }

  public String getPenyanyi() {
    return penyanyi;
  }

  public String getLink() {
    return link;
  }

  public String getLogo() {
    return logo;
  }

  public String getLirik() {
    return lirik;
  }
}
