/*
 * Supplies a Cohort on request; implementations decide where it comes from.
 */
package com.draroto.core.data.app;

import com.draroto.core.data.entities.Cohort;

public interface DefaultCohortProvider {
    Cohort getCohort();
}
