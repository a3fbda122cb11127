/*
 * Picks the task queue for a format by enum name, so REWARDED gives Queue.REWARDED; a null format
 * throws.
 */
package com.vellatia.mediation.queue;

import com.vellatia.mediation.external.MediationAdFormat;
import com.vellatia.mediation.task.TaskManager;

public class QueueSelector {
    public static TaskManager.Queue forAdFormat(MediationAdFormat format) {
        return TaskManager.Queue.valueOf(format.name());
    }
}
