/*
 * Carries a task's input and outcome between the background and UI steps. Data and extra come from
 * the caller, while the failure flag, code and message are set during the run. It starts not
 * failed, and no method clears the flag once setFailed is called.
 */
package unnamed;

public final class TaskResult
{
  private boolean failed = false;
  private int code = PayOperation.OPERATION_DO_NOTHING.code;
  private Object data;
  private String message;
  private Object extra;

  public TaskResult()
  {
  }

  public TaskResult(Object data)
  {
	  this();
	  this.data = data;
  }

  public TaskResult(Object data, Object extra)
  {
	  this(data); 
	  this.extra = extra; 
  }

  public final Object getData()
  {
    return this.data;
  }

  public final void setCode(int code)
  {
    this.code = code;
  }

  public final void setMessage(String message)
  {
    this.message = message;
  }

  public final Object getExtra()
  {
    return this.extra;
  }

  public final boolean isFailed()
  {
    return this.failed;
  }

  public final void setFailed()
  {
    this.failed = true;
  }

  public final String getMessage()
  {
    return this.message;
  }

  public final int getCode()
  {
    return this.code;
  }
}
