// Stands in for the valvadex agent's Weaving annotation: the class it marks is merged into the library class of the same name.
package valvadex.agent.api.weaving;

public @interface Weaving {
}
