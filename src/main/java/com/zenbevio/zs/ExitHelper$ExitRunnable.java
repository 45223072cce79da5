package com.zenbevio.zs;

final class ExitHelper$ExitRunnable implements Runnable {

    @Override
    public void run() {
        System.exit(0);
    }
}
