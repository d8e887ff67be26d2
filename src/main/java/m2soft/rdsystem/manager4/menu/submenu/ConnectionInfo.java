package m2soft.rdsystem.manager4.menu.submenu;

/**
 * Title: ConnectionInfo<p>
 * Description: user connection 정보에 대한 Class<p>
 */

class ConnectionInfo {

  private int number; //전체 접속 user수
  private int posInUnit;
  private boolean isConnected; //접속 유무
  private long infoID;
  private boolean changed;
  /**
   * eventTime starts at 0, and the constructor does not set it; only setEventTime changes it.
   */
  private int eventTime = 0;


  /**
   * Constructor
   */
  public ConnectionInfo(int number, int posInUnit, boolean isConnected ,
                        long infoID, boolean changed) {
    this.number = number;
    this.posInUnit = posInUnit;
    this.isConnected = isConnected;
    this.infoID = infoID;
    this.changed = changed;
  }
  /**
   * getInfoID
   *
   * @return long
   */

  public long getInfoID() {
    return infoID;
  }
  /**
   * setInfoID
   *
   * @param infoID int
   */

  public void setInfoID(int infoID) {
    // The int argument widens into the long field, so IDs outside int range can only come through
    // the constructor.
    this.infoID = infoID;
  }

  /**
   * getNumberOfUsers
   *
   * @return int
   */

  public int getNumberOfUsers() {
    return number;
  }
  /**
   * setNumberOfUsers
   *
   * @param number int
   */

  public void setNumberOfUsers(int number) {
    this.number = number;
  }
  /**
   * getPosTransformedInUnit
   *  Frame에 그래프를 그리기위한 위치를 가져온다.
   * @return int
   */

  public int getPosTransformedInUnit() {
    // Returns the stored value unchanged; no transformation is applied here.
    return posInUnit;
  }
  /**
   * setPosInUnit
   *
   * @param posInUnit int
   */

  public void setPosInUnit(int posInUnit) {
    this.posInUnit = posInUnit;
  }
  /**
   * isConnected
   *
   * @return boolean
   */

  public boolean isConnected() {
    return isConnected;
  }
  /**
   * setConnected
   *
   * @param isConnected boolean
   */

  public void setConnected(boolean isConnected) {
    this.isConnected = isConnected;
  }
  /**
   * isChanged
   *  접속 정보가 변경되었는지 알려준다.
   * @return boolean
   */

  public boolean isChanged() {
    return changed;
  }
  /**
   * setChanged
   *
   * @param b boolean
   */

  public void setChanged(boolean b) {
    // Only this setter and the constructor write the flag, so nothing here clears it
    // automatically.
    this.changed = b;
  }
  /**
   * getEventTime
   * @return int
   */

  public int getEventTime() {
    return eventTime;
  }
  /**
   * setEventTime
   *
   * @param eventTime int
   */

  public void setEventTime(int eventTime) {
    this.eventTime = eventTime;
  }
}
