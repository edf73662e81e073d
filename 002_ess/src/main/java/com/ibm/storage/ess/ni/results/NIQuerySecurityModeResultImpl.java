/*
 * Reports the security mode of each of four management interfaces, plus the ID of the HMC queried
 * and a 1750 enablement flag. The three constructors fill different subsets. One sets only the HMC
 * ID with all modes zero, one sets only the modes and leaves the HMC ID at -1, and one sets
 * everything; only the last can set the 1750 flag to true.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQuerySecurityModeResult;

public class NIQuerySecurityModeResultImpl extends NIResultImpl implements
NIQuerySecurityModeResult
{
  private static final long serialVersionUID = 1L;
  private int dsguiMode;
  private int essniMode;
  private int dscimMode;
  private int dswuiMode;
  /**
   * Stays -1 when the result is built through the six-argument constructor, which has no HMC ID
   * parameter.
   */
  private int hmcID = -1;
  private boolean isEnabled1750 = false;

  public NIQuerySecurityModeResultImpl( int hmcID, boolean success, long code )
  {
    this( success, code, 0, 0, 0, 0 );
    this.hmcID = hmcID;
  }

  public NIQuerySecurityModeResultImpl( boolean success, long code, int dsgui, int essni,
      int dscim, int dswui )
  {
    super( success, code );
    dsguiMode = dsgui;
    essniMode = essni;
    dscimMode = dscim;
    dswuiMode = dswui;
  }

  public NIQuerySecurityModeResultImpl( int hmcID, boolean success, long code, int dsgui, int essni,
      int dscim, int dswui, boolean is1750Enabled )
  {
    super( success, code );
    this.hmcID = hmcID;
    dsguiMode = dsgui;
    essniMode = essni;
    dscimMode = dscim;
    dswuiMode = dswui;
    isEnabled1750 = is1750Enabled;
  }

  public int getDscimMode()
  {
    return dscimMode;
  }

  public int getDsguiMode()
  {
    return dsguiMode;
  }

  public int getDswuiMode()
  {
    return dswuiMode;
  }

  public int getEssniMode()
  {
    return essniMode;
  }

  /**
   * Maps interface IDs to modes: 1 gives dsgui, 2 dscim, 3 essni and 4 dswui. Any other ID returns
   * 0, the same value the modes hold when built by the HMC-only constructor.
   */
  public int getSecurityMode( int interfaceID )
  {
    switch ( interfaceID )
    {
      case 1:
        return getDsguiMode();
      case 2:
        return getDscimMode();
      case 3:
        return getEssniMode();
      case 4:
        return getDswuiMode();
      default:
        return 0;
    }

  }

  public int getHMC()
  {
    return hmcID;
  }

  public boolean is1750Enabled()
  {
    return isEnabled1750;
  }
}
