/*
 * Stand-in for the uni-app runtime's parent container (no registry serves the runtime). The plugin
 * only passes it on to UniComponent.
 */
package io.dcloud.feature.uniapp.ui.component;

public class AbsVContainer {
}
