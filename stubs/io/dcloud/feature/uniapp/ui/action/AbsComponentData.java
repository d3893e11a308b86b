/*
 * Stand-in for the uni-app runtime's component description (no registry serves the runtime). The
 * plugin only passes it on to UniComponent.
 */
package io.dcloud.feature.uniapp.ui.action;

public class AbsComponentData {
}
