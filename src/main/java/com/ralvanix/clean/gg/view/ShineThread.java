/*
 * Steps the button's shinePosition and asks its handler for a redraw after each step, until
 * running turns false or the thread is interrupted.
 */
package com.ralvanix.clean.gg.view;

class ShineThread extends Thread {
    final SlideShineButton button;

    public ShineThread(SlideShineButton bt) {
        this.button = bt;
        bt.shinePosition = bt.cycleLength;
    }

    @Override
    public void run() {
        try {
            while (button.running) {
                button.shinePosition++;
                sleep(button.sleepInterval);

                // With cycleLength 30 the position climbs from 31 to 60; at 60 it waits one second
                // and drops back to 30.
                if (button.shinePosition > 0 && (button.shinePosition % button.cycleLength == 0)) {
                    sleep(1000);
                    button.shinePosition = button.cycleLength;
                }
                button.handler.obtainMessage().sendToTarget();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
