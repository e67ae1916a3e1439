/*
 * Declares a start and stop pair; implementations decide what each does.
 */
package com.draroto.core.business.service.cover;

public interface CoverController {
    public void start();
    public void stop();
}
