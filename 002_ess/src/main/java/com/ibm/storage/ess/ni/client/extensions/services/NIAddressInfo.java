/*
 * Serializable value holder for address details: an element number that starts at
 * UNDEFINED_ELEMENT (-1), plus four flags, all false at creation.
 */
package com.ibm.storage.ess.ni.client.extensions.services;

import java.io.Serializable;

public class NIAddressInfo
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final int UNDEFINED_ELEMENT = -1;
  public static final int NO_ELEMENT = -2;
  public int elementNumber = -1;
  public boolean list = false;
  public boolean target = false;
  public boolean pair = false;
  public boolean resource;
}
