// Stand-in for Curios' ICurioItem (1.20.1 API): marks an item that can be worn in a curio slot.
package top.theillusivec4.curios.api.type.capability;

public interface ICurioItem {
}
