package com.ibm.storage.ess.ni.eventManager.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerStatusEvent;
import com.ibm.storage.ess.ni.logging.NIFileMaintenanceThread;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;

/**
 * A monitor class that looks at the events posted to it and schedules a freeze task on warmstart events.
 */
public class NIFreezeEventMonitor
{
  /** the logger for this class */
  private static final Logger logger = NILoggerFactory.getLogger(NIFreezeEventMonitor.class);

  /** The path name of the freeze shell script. */
  private static final String NI_LPAR_FREEZE_SCRIPT = "/essni/bin/niFreeze.sh";
  /**
   * The script path is chosen by NIAgentProperties.isMC(): this path when it is true, the path
   * above when it is false.
   */
  private static final String NI_HMC_FREEZE_SCRIPT = "/opt/essni/bin/niFreeze.sh";

  /** NILogFreezeTask thread */
  private NILogFreezeTask task = new NILogFreezeTask();

  /**
   * NIFreezeEventMonitor constructor.
   */
  public NIFreezeEventMonitor()
  {
    // The freeze thread starts in the constructor. It is not a daemon thread and its loop never
    // exits, so it can keep the JVM alive.
    task.start();
  }

  /**
   * Method to look at a warmStart event and if this is an NIStorageServerStatusEvent from WarmStart, indicating that a
   * freeze operation should be performed.
   *
   * @param event
   *          NIEvent to process
   */
  public void processEvent(NIEvent event)
  {
    // event type 0 is the warmstart status
    if ((event instanceof NIStorageServerStatusEvent)
        && (((NIStorageServerStatusEvent) event).getEventType() == 0))
    {
      logger.debug_general("Warmstart event recieved. Schedule a freeze task...");
      // Several warmstarts that arrive while a freeze is running collapse into at most one further
      // run, because only the last schedule time is kept.
      task.scheduleFreezeTask();
    }
  }

  /**
   * Thread that runs the freeze script each time a freeze task is scheduled.
   */
  private class NILogFreezeTask extends Thread
  {
    // Utility object for sync/wait/notify purposes.
    private Object lock;

    /**
     * the milliseconds when the last freeze task is scheduled
     */
    private long lastFreezeTaskScheduleTime = -1;

    /**
     * the milliseconds when the last freeze task is completed
     */
    private long lastFreezeTaskCompleteTime = 0;

    /**
     * NILogFreezeTask constructor.
     */
    public NILogFreezeTask()
    {
      // The lock is used only for wait and notify. The two time fields are read and written
      // outside it, from both this thread and the caller's thread.
      lock = new Object();
    }

    /**
     * Method to schedule a freeze task by setting last scheduled time of the task to the latest current time. If
     * freeze task scheduler is waiting at that time, it will be ready for execution immediately.
     */
    protected void scheduleFreezeTask()
    {
      // A schedule time later than the last completion time means a freeze is still pending. The
      // starting values of -1 and 0 mean nothing is pending at startup.
      long now = System.currentTimeMillis();
      // Current time has moved backwards
      if (now < lastFreezeTaskScheduleTime)
      {
        // Shift the completion time back by the same amount
        lastFreezeTaskCompleteTime -= lastFreezeTaskScheduleTime - now;
      }
      // Setting the schedule time to now leaves it later than any completion time already
      // recorded, so the run loop will not wait.
      lastFreezeTaskScheduleTime = now;
      // Notify task scheduler to ready to run
      synchronized (lock)
      {
        // If the thread is not waiting at this moment, the notify is lost. The time comparison in
        // run() still picks up the pending request.
        lock.notify();
      }
    }

    /**
     * Start the freeze task.
     */
    public void run()
    {
      // The wait is done with if, not while. A wakeup with nothing pending therefore still runs
      // the script once.
      while (true)
      {
        synchronized (lock)
        {
          try
          {
            // Wait for user to schedule a freeze task
            if (lastFreezeTaskCompleteTime > lastFreezeTaskScheduleTime)
            {
              // Task scheduler wait until user notified it.
              lock.wait();
            }
          }
          catch (InterruptedException e)
          {
            logger.throwable(e);
            // After an interrupt the loop goes back and checks the times again instead of running
            // the script.
            continue;
          }
        }

        // The reference is kept outside the try block so that the finally block can close the
        // process streams.
        Process niFreezeProcess = null;
        long freezeStartTime = System.currentTimeMillis();
        try
        {
          // Make sure all log files are saved before making freeze snapshot
          NIFileMaintenanceThread.runTasksImmediately();

          String freezeScript = NIAgentProperties.isMC() ? NI_HMC_FREEZE_SCRIPT : NI_LPAR_FREEZE_SCRIPT;
          // The script's output is never read. A script that writes a lot of output could block
          // once the pipe buffer fills up.
          niFreezeProcess = Runtime.getRuntime().exec(freezeScript);
          logger.debug_general("Freezing in progress...");

          // This method blocks until the script is finished
          int exit = niFreezeProcess.waitFor();

          logger.debug_general("Freeze script ended with code " + exit);
        }
        catch (IOException e)
        {
          logger.throwable(e);
          logger.error("Unabel to launch process to execute freeze script!");
        }
        catch (InterruptedException e)
        {
          logger.throwable(e);
          // Do nothing... freeze task scheduler is ready to process next task.
        }
        finally
        {
          // Freeze task is completed
          lastFreezeTaskCompleteTime = freezeStartTime;
          // Ensure there is no pending buffer for the child process
          if (niFreezeProcess != null)
          {
            try
            {
              // All three pipes are closed so that the operating system handles for the child
              // process are released after every run.
              niFreezeProcess.getErrorStream().close();
              niFreezeProcess.getInputStream().close();
              niFreezeProcess.getOutputStream().close();
            }
            catch (IOException e)
            {
              logger.throwable(e);
            }
          }
        }
      }
    }

  }
}
