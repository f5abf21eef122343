/*
 * Carries the outcome of a command, identified by an int cmd, together with an optional target,
 * dot name and message. Every constructor routes through the setters, and success defaults to true
 * unless a constructor or caller says otherwise.
 */
package color.fun.coloring.play.item;

public class DataResponseEvent {
  /**
   * Starts as true, so the cmd-only and cmd-plus-target constructors both describe a successful
   * result.
   */
  private boolean isSuccess = true;
  private int cmd;
  private String target;
  private String dotName;
  private String msg;

  public DataResponseEvent(int cmd) {
    this.setCmd(cmd);
  }

  public int getCmd() {
    return cmd;
  }

  public String getDotName() {
    return dotName;
  }

  public String getMsg() {
    return msg;
  }

  public String getTarget() {
    return target;
  }

  public boolean isSuccess() {
    return isSuccess;
  }

  public void setCmd(int cmd) {
    this.cmd = cmd;
  }

  public void setDotName(String dotName) {
    this.dotName = dotName;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setSuccess(boolean success) {
    isSuccess = success;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  public DataResponseEvent(int cmd, String target) {
    this.setCmd(cmd);
    this.setTarget(target);
  }

  /**
   * dotName, msg and target stay null here; only the five-argument constructor fills every field.
   */
  public DataResponseEvent(int cmd, boolean isSuccess) {
    this.setCmd(cmd);
    this.setSuccess(isSuccess);
  }


  public DataResponseEvent(
      int cmd, String dotName, String msg, boolean isSuccess, String target) {
    this.setCmd(cmd);
    this.setDotName(dotName);
    this.setMsg(msg);
    this.setSuccess(isSuccess);
    this.setTarget(target);
  }
}
