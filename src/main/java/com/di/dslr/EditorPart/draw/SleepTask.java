/*
 * Runnable that blocks its running thread for delayMS milliseconds; an interruption prints a stack
 * trace and ends the run early.
 */
package com.di.dslr.EditorPart.draw;

class SleepTask implements Runnable { 

    
    final int delayMS; 
    final DrawPoint owner; 

       
    SleepTask(DrawPoint owner, int delayMS) { 
        this.owner = owner; 
    this.delayMS = delayMS;
    } 

       
    public void run() { 
        try {
        Thread.sleep(this.delayMS); 

    } catch (InterruptedException e) {
        e.printStackTrace();
    } 

    }
}
