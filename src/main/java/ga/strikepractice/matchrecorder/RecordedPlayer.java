/*
 * Holds one player's recording from a match and converts it to and from a Bukkit configuration
 * map. It stores positions, velocities, damage, swings, block placements and breaks, hand and
 * armour items, sneak and sprint state, projectiles and a death value, most of them keyed by an
 * integer tick. serialize flattens each collection into a list of delimited strings under a fixed
 * key, and the map constructor (reached through deserialize or fromMap) parses them back, skipping
 * entries of the wrong type. Locations are saved without a world and bound on load to the server's
 * first loaded world. Getters return the live collections and setters replace them without
 * copying, so callers share state with the instance.
 */
package ga.strikepractice.matchrecorder;

import ga.strikepractice.utils.ProjectileRecord;
import ga.strikepractice.utils.ItemSnapshot;
import ga.strikepractice.utils.SerializedLocation;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

@SerializableAs("RecordedPlayer") public class RecordedPlayer implements ConfigurationSerializable {
	/**
	 * Kept in insertion order; serialize writes the list in this order and the loader appends in
	 * file order, so position in the list survives a round trip.
	 */
	private List<Location> locations = new ArrayList<>();

	private List<Vector> velocities = new ArrayList<>();

	/**
	 * Keyed by tick; on load, a stored entry with no "-" detail part becomes a Damage with all
	 * three flags false.
	 */
	private Map<Integer, Damage> tookDamage = new HashMap<>();

	/**
	 * serialize puts this list into the map itself rather than a copy.
	 */
	private List<Integer> swung = new ArrayList<>();

	/**
	 * Tick to every block placed on that tick, keyed by location, so one tick can hold several
	 * placements.
	 */
	private Map<Integer, Map<Location, ItemSnapshot>> blocksPlaced = new HashMap<>();

	/**
	 * Tick to one location and integer pair; a second put for the same tick replaces the first, so
	 * only one break per tick is kept.
	 */
	private Map<Integer, Map.Entry<Location, Integer>> blocksBroken = new HashMap<>();

	/**
	 * The five item maps share the saved format "tick:material:enchanted:durability".
	 */
	private Map<Integer, ItemSnapshot> hands = new HashMap<>();

	private Map<Integer, ItemSnapshot> helmets = new HashMap<>();

	private Map<Integer, ItemSnapshot> chestplates = new HashMap<>();

	private Map<Integer, ItemSnapshot> leggings = new HashMap<>();

	private Map<Integer, ItemSnapshot> boots = new HashMap<>();

	private Map<Integer, Boolean> sneaks = new HashMap<>();

	private Map<Integer, Boolean> sprints = new HashMap<>();

	private Map<Integer, ProjectileRecord> projectiles = new HashMap<>();

	/**
	 * Written and read as a plain int; stays 0 when the loaded map has no Integer under "death".
	 */
	private int death;

	private UUID uuid;

	private String name;

	/**
	 * Only the UUID and name constructor fills this with one AIR snapshot per slot; the map
	 * constructor leaves it empty, and serialize does not write it.
	 */
	public Map<EquipmentSlot, ItemSnapshot> equipment = new EnumMap<>(EquipmentSlot.class);

	public RecordedPlayer(UUID uuid, String name) {
		this.uuid = uuid;
		this.name = name;
		for(EquipmentSlot slot : EquipmentSlot.values())
			this.equipment.put(slot, new ItemSnapshot(new ItemStack(Material.AIR)));
	}

	/**
	 * A null or empty map returns before any field is set, leaving name and uuid null, so
	 * serialize needs setUuid on such an instance first.
	 */
	public RecordedPlayer(Map<String, Object> map) {
		if(map == null) return;
		if(map.isEmpty()) return;
		if(map.containsKey("name") && map.get("name") instanceof String)
			this.name = (String)map.get("name");
		if(map.containsKey("uuid") && map.get("uuid") instanceof String)
			this.uuid = UUID.fromString((String)map.get("uuid"));
		// Read even when there are no locations, so loading requires at least one loaded world, or
		// get(0) throws.
		World world = Bukkit.getWorlds().get(0);
		if(map.containsKey("locations") && map.get("locations") instanceof List)
			for(Object obj : (List)map.get("locations")) {
				if(!(obj instanceof String))
					continue;
				SerializedLocation e = SerializedLocation.fromString((String)obj);
				// The saved string carries no world (serialize clears it), so every location is
				// placed in the first world.
				e.setWorld(world.getName());
				this.locations.add(e.toLocation());
			}
		if(map.containsKey("velocities") && map.get("velocities") instanceof List)
			for(Object obj : (List)map.get("velocities")) {
				if(!(obj instanceof String))
					continue;
				// Velocities reuse the location string format; only x, y and z are kept from the
				// parsed value.
				SerializedLocation e = SerializedLocation.fromString((String)obj);
				this.velocities.add(new Vector(e.getX(), e.getY(), e.getZ()));
			}
		if(map.containsKey("swung"))
			if(map.get("swung") instanceof List)
				for(Object obj : (List)map.get("swung")) {
					if(obj instanceof Integer)
						this.swung.add((Integer)obj);
				}
		if(map.containsKey("took-damage") && map.get("took-damage") instanceof List)
			for(Object obj : (List)map.get("took-damage")) {
				if(!(obj instanceof String))
					continue;
				// For example "120-x" gives ["120", "x"]; a bare "120" gives one part and is
				// parsed whole as the tick. A string with more than one "-" also lands in the
				// one-part branch, where parsing the whole string throws NumberFormatException.
				String[] split = ((String)obj).split("\\-");
				// entries without damage details are just the tick
				if(split.length != 2) {
					this.tookDamage.put(Integer.parseInt((String)obj), new Damage(false, false, false));
					continue;
				}
				this.tookDamage.put(Integer.parseInt(split[0]), Damage.fromString(split[1]));
			}
		// Shared by all the remaining parse loops, each of which overwrites it per entry.
		String[] split;
		if(map.containsKey("blocks-placed") && map.get("blocks-placed") instanceof List)
			for(Object obj : (List)map.get("blocks-placed")) {
				if(!(obj instanceof String))
					continue;
				// For example "40:STONE:0:L" gives tick 40, material STONE, durability 0 and
				// location string L; any text after a fourth colon is dropped.
				split = ((String)obj).split(":");
				int tick = Integer.parseInt(split[0]);
				// Material.getMaterial returns null for an unknown name, and that null is passed
				// on into the snapshot.
				Material mat = Material.getMaterial(split[1]);
				short dura = Short.parseShort(split[2]);
				// The first placement on a tick creates that tick's inner map; later ones on the
				// same tick add to it.
				if(!this.blocksPlaced.containsKey(tick)) {
					Map<Location, ItemSnapshot> placed = new HashMap<>();
					placed.put(SerializedLocation.fromString(split[3]).toLocation(), new ItemSnapshot(mat, dura));
					this.blocksPlaced.put(tick, placed);
					continue;
				}
				this.blocksPlaced.get(tick).put(SerializedLocation.fromString(split[3]).toLocation(), new ItemSnapshot(mat, dura));
			}
		if(map.containsKey("blocks-broken") && map.get("blocks-broken") instanceof List)
			for(Object obj : (List)map.get("blocks-broken")) {
				if(!(obj instanceof String))
					continue;
				// Format is "tick:location:integer"; a repeated tick overwrites the earlier entry.
				split = ((String)obj).split(":");
				this.blocksBroken.put(Integer.parseInt(split[0]), new AbstractMap.SimpleEntry<>(SerializedLocation.fromString(split[1]).toLocation(), Integer.parseInt(split[2])));
			}
		if(map.containsKey("hands") && map.get("hands") instanceof List)
			for(Object obj : (List)map.get("hands")) {
				if(!(obj instanceof String))
					continue;
				// For example "15:DIAMOND_SWORD:true:0" gives tick 15, enchanted true, durability
				// 0; Boolean.parseBoolean yields false for anything but "true" in any case.
				split = ((String)obj).split(":");
				int tick = Integer.parseInt(split[0]);
				Material mat = Material.getMaterial(split[1]);
				boolean enchanted = Boolean.parseBoolean(split[2]);
				this.hands.put(tick, new ItemSnapshot(mat, enchanted, Short.parseShort(split[3])));
			}
		if(map.containsKey("helmets") && map.get("helmets") instanceof List)
			for(Object obj : (List)map.get("helmets")) {
				if(!(obj instanceof String))
					continue;
				split = ((String)obj).split(":");
				int tick = Integer.parseInt(split[0]);
				Material mat = Material.getMaterial(split[1]);
				boolean enchanted = Boolean.parseBoolean(split[2]);
				this.helmets.put(tick, new ItemSnapshot(mat, enchanted, Short.parseShort(split[3])));
			}
		if(map.containsKey("chestplates") && map.get("chestplates") instanceof List)
			for(Object obj : (List)map.get("chestplates")) {
				if(!(obj instanceof String))
					continue;
				split = ((String)obj).split(":");
				int tick = Integer.parseInt(split[0]);
				Material mat = Material.getMaterial(split[1]);
				boolean enchanted = Boolean.parseBoolean(split[2]);
				this.chestplates.put(tick, new ItemSnapshot(mat, enchanted, Short.parseShort(split[3])));
			}
		if(map.containsKey("leggings") && map.get("leggings") instanceof List)
			for(Object obj : (List)map.get("leggings")) {
				if(!(obj instanceof String))
					continue;
				split = ((String)obj).split(":");
				int tick = Integer.parseInt(split[0]);
				Material mat = Material.getMaterial(split[1]);
				boolean enchanted = Boolean.parseBoolean(split[2]);
				this.leggings.put(tick, new ItemSnapshot(mat, enchanted, Short.parseShort(split[3])));
			}
		if(map.containsKey("boots") && map.get("boots") instanceof List)
			for(Object obj : (List)map.get("boots")) {
				if(!(obj instanceof String))
					continue;
				split = ((String)obj).split(":");
				int tick = Integer.parseInt(split[0]);
				Material mat = Material.getMaterial(split[1]);
				boolean enchanted = Boolean.parseBoolean(split[2]);
				this.boots.put(tick, new ItemSnapshot(mat, enchanted, Short.parseShort(split[3])));
			}
		if(map.containsKey("sneaks") && map.get("sneaks") instanceof List)
			for(Object obj : (List)map.get("sneaks")) {
				if(!(obj instanceof String))
					continue;
				split = ((String)obj).split(":");
				// Format is "tick:state"; the same layout is used for sprints below.
				int tick = Integer.parseInt(split[0]);
				boolean sneaking = Boolean.parseBoolean(split[1]);
				this.sneaks.put(tick, sneaking);
			}
		if(map.containsKey("sprints") && map.get("sprints") instanceof List)
			for(Object obj : (List)map.get("sprints")) {
				if(!(obj instanceof String))
					continue;
				split = ((String)obj).split(":");
				int tick = Integer.parseInt(split[0]);
				boolean sprinting = Boolean.parseBoolean(split[1]);
				this.sprints.put(tick, sprinting);
			}
		if(map.containsKey("projectiles") && map.get("projectiles") instanceof List)
			for(Object obj : (List)map.get("projectiles")) {
				// Entries must already be ProjectileRecord instances; anything else, such as a raw
				// map, is skipped, and records sharing an id replace one another.
				if(!(obj instanceof ProjectileRecord))
					continue;
				ProjectileRecord proj = (ProjectileRecord)obj;
				this.projectiles.put(proj.getId(), proj);
			}
		if(map.containsKey("death"))
			if(map.get("death") instanceof Integer)
				this.death = (Integer)map.get("death");
	}

	@Override
	public Map<String, Object> serialize() {
		// Entries come from HashMap iteration, so their order in each list is unspecified; loading
		// re-keys them by tick, so the order does not matter.
		Map<String, Object> map = new HashMap<>();
		map.put("name", this.name);
		// Throws if uuid is null, which is the case after loading a null or empty map.
		map.put("uuid", this.uuid.toString());
		List<String> hands = new ArrayList<>();
		for(Map.Entry<Integer, ItemSnapshot> entry : this.hands.entrySet())
			hands.add(entry.getKey() + ":" + entry.getValue().getMaterial() + ":" + entry.getValue().isEnchanted() + ":" + entry.getValue().getDurability());
		map.put("hands", hands);
		List<String> helmets = new ArrayList<>();
		for(Map.Entry<Integer, ItemSnapshot> entry : this.helmets.entrySet())
			helmets.add(entry.getKey() + ":" + entry.getValue().getMaterial() + ":" + entry.getValue().isEnchanted() + ":" + entry.getValue().getDurability());
		map.put("helmets", helmets);
		List<String> chestplates = new ArrayList<>();
		for(Map.Entry<Integer, ItemSnapshot> entry : this.chestplates.entrySet())
			chestplates.add(entry.getKey() + ":" + entry.getValue().getMaterial() + ":" + entry.getValue().isEnchanted() + ":" + entry.getValue().getDurability());
		map.put("chestplates", chestplates);
		List<String> leggings = new ArrayList<>();
		for(Map.Entry<Integer, ItemSnapshot> entry : this.leggings.entrySet())
			leggings.add(entry.getKey() + ":" + entry.getValue().getMaterial() + ":" + entry.getValue().isEnchanted() + ":" + entry.getValue().getDurability());
		map.put("leggings", leggings);
		List<String> boots = new ArrayList<>();
		for(Map.Entry<Integer, ItemSnapshot> entry : this.boots.entrySet())
			boots.add(entry.getKey() + ":" + entry.getValue().getMaterial() + ":" + entry.getValue().isEnchanted() + ":" + entry.getValue().getDurability());
		map.put("boots", boots);
		// Declared here but filled only after sneaks and sprints are written.
		List<String> locs = new ArrayList<>();
		List<String> sneaks = new ArrayList<>();
		for(Map.Entry<Integer, Boolean> sneak : this.sneaks.entrySet())
			sneaks.add(sneak.getKey() + ":" + sneak.getValue());
		map.put("sneaks", sneaks);
		List<String> sprints = new ArrayList<>();
		for(Map.Entry<Integer, Boolean> sprint : this.sprints.entrySet())
			sprints.add(sprint.getKey() + ":" + sprint.getValue());
		map.put("sprints", sprints);
		// Iterates a copy of the list, so the loop works on a fixed snapshot of it.
		for(Location loc : new ArrayList<>(this.locations)) {
			SerializedLocation sl = new SerializedLocation(loc);
			// The world is cleared so the saved string has none; the loader restores it to the
			// first loaded world.
			sl.setWorld(null);
			locs.add(sl.toString());
		}
		map.put("locations", locs);
		// Written as objects, not strings, to match the constructor's instanceof ProjectileRecord
		// check.
		map.put("projectiles", new ArrayList<>(this.projectiles.values()));
		// velocities are stored in the location format without a world
		List<String> vels = new ArrayList<>();
		for(Vector velocity : this.velocities) {
			// Vector.toLocation needs a world, taken from the first recorded location, so saving
			// any velocity requires at least one location, or get(0) throws.
			SerializedLocation e = new SerializedLocation(velocity.toLocation(this.locations.get(0).getWorld()));
			e.setWorld(null);
			vels.add(e.toString());
		}
		map.put("velocities", vels);
		List<String> blocksBrokenList = new ArrayList<>();
		// Unlike the locations list, the world is not cleared in these location strings.
		for(Map.Entry<Integer, Map.Entry<Location, Integer>> entry : this.blocksBroken.entrySet()) {
			blocksBrokenList.add(entry.getKey() + ":" + new SerializedLocation(entry.getValue().getKey()).toString() + ":" + entry.getValue().getValue());
		}
		map.put("blocks-broken", blocksBrokenList);
		List<String> blocksPlacedList = new ArrayList<>();
		for(Map.Entry<Integer, Map<Location, ItemSnapshot>> entry : this.blocksPlaced.entrySet()) {
			// Flattens the inner map into one string per block, e.g. tick 40 with two blocks
			// yields two "40:..." entries.
			for(Map.Entry<Location, ItemSnapshot> block : entry.getValue().entrySet())
				blocksPlacedList.add(entry.getKey() + ":" + block.getValue().getMaterial() + ":" + block.getValue().getDurability() + ":" + new SerializedLocation(block.getKey()).toString());
		}
		map.put("blocks-placed", blocksPlacedList);
		map.put("swung", this.swung);
		List<String> dmg = new ArrayList<>();
		for(Map.Entry<Integer, Damage> en : this.tookDamage.entrySet())
			dmg.add(en.getKey() + "-" + en.getValue().toString());
		map.put("took-damage", dmg);
		map.put("death", this.death);
		return map;
	}

	public UUID getUuid() {
		return this.uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	/**
	 * Returns the live list; changes made through it change what serialize writes.
	 */
	public List<Location> getLocations() {
		return this.locations;
	}

	public Map<Integer, ProjectileRecord> getProjectiles() {
		return this.projectiles;
	}

	/**
	 * Stores the caller's map as is, so later changes to it by the caller show up here.
	 */
	public void setProjectiles(Map<Integer, ProjectileRecord> projectiles) {
		this.projectiles = projectiles;
	}

	public Map<Integer, Map.Entry<Location, Integer>> getBlocksBroken() {
		return this.blocksBroken;
	}

	public void setBlocksBroken(Map<Integer, Map.Entry<Location, Integer>> blocksBroken) {
		this.blocksBroken = blocksBroken;
	}

	public void setLocations(List<Location> locations) {
		this.locations = locations;
	}

	public List<Vector> getVelocities() {
		return this.velocities;
	}

	public int getDeath() {
		return this.death;
	}

	public void setDeath(int death) {
		this.death = death;
	}

	public void setVelocities(List<Vector> velocities) {
		this.velocities = velocities;
	}

	public Map<Integer, Damage> getTookDamage() {
		return this.tookDamage;
	}

	public void setTookDamage(Map<Integer, Damage> tookDamage) {
		this.tookDamage = tookDamage;
	}

	public List<Integer> getSwung() {
		return this.swung;
	}

	public void setSwung(List<Integer> swung) {
		this.swung = swung;
	}

	public Map<Integer, Map<Location, ItemSnapshot>> getBlocksPlaced() {
		return this.blocksPlaced;
	}

	public void setBlocksPlaced(Map<Integer, Map<Location, ItemSnapshot>> blocksPlaced) {
		this.blocksPlaced = blocksPlaced;
	}

	public Map<Integer, ItemSnapshot> getHands() {
		return this.hands;
	}

	public void setHands(Map<Integer, ItemSnapshot> hands) {
		this.hands = hands;
	}

	public Map<Integer, ItemSnapshot> getHelmets() {
		return this.helmets;
	}

	public void setHelmets(Map<Integer, ItemSnapshot> helmets) {
		this.helmets = helmets;
	}

	public Map<Integer, ItemSnapshot> getChestplates() {
		return this.chestplates;
	}

	public void setChestplates(Map<Integer, ItemSnapshot> chestplates) {
		this.chestplates = chestplates;
	}

	public Map<Integer, Boolean> getSneaks() {
		return this.sneaks;
	}

	public void setSneaks(Map<Integer, Boolean> sneaks) {
		this.sneaks = sneaks;
	}

	public Map<Integer, Boolean> getSprints() {
		return this.sprints;
	}

	public void setSprints(Map<Integer, Boolean> sprints) {
		this.sprints = sprints;
	}

	public Map<Integer, ItemSnapshot> getLeggings() {
		return this.leggings;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLeggings(Map<Integer, ItemSnapshot> leggings) {
		this.leggings = leggings;
	}

	public Map<Integer, ItemSnapshot> getBoots() {
		return this.boots;
	}

	public void setBoots(Map<Integer, ItemSnapshot> boots) {
		this.boots = boots;
	}

	public static RecordedPlayer deserialize(Map<String, Object> map) {
		return new RecordedPlayer(map);
	}

	/**
	 * Same as deserialize, another entry point to the map constructor.
	 */
	public static RecordedPlayer fromMap(Map<String, Object> map) {
		return new RecordedPlayer(map);
	}

	/**
	 * Keys for the equipment map; in this class it is used only to seed every slot with AIR.
	 */
	public enum EquipmentSlot {
		HELMET,
		CHESTPLATE,
		LEGGINGS,
		BOOTS,
		HAND;
	}
}
