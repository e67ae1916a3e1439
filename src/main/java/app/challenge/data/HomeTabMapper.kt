package app.challenge.data

import app.data.entities.HomeItemEntity
import app.data.entities.HomeTabEntity
import com.draroto.cover.architecture.domain.model.HomeItem
import com.draroto.cover.architecture.domain.model.HomeTab
import com.draroto.cover.architecture.remote.model.HomeItemDto
import com.draroto.cover.architecture.remote.model.HomeTabDto

/**
 * Mapper responsible for converting between home tab data models, entities and DTOs.
 *
 * Handles mapping both collections and individual items.
 */
class HomeTabMapper {
    /**
     * Converts a single [HomeTabEntity] stored locally into a domain [HomeTab].
     *
     * @param entity database representation of the tab.
     * @return domain model for the tab.
     */
    fun toHomeTabFromEntity(entity: HomeTabEntity): HomeTab = HomeTab(
        tab_name = entity.tab_name,
        type = entity.type,
        items = toHomeItemsFromEntity(entity.items)
    )

    /**
     * Converts home tab entities from local storage into domain models.
     *
     * @param entities list of cached tab entities.
     * @return list of domain [HomeTab] objects.
     */
    fun toHomeTabsFromEntities(entities: List<HomeTabEntity>): List<HomeTab> = entities.map { entity ->
        toHomeTabFromEntity(entity)
    }

    /**
     * Converts a single [HomeTabDto] from the API to the domain [HomeTab].
     *
     * @param dto tab data provided by the server.
     * @return corresponding domain model.
     */
    fun toHomeTabFromDto(dto: HomeTabDto): HomeTab = HomeTab(
        tab_name = dto.tab_name,
        type = dto.type, items = toHomeItemsFromDto(dto.items)
    )

    /**
     * Converts a list of [HomeItemDto] items into domain [HomeItem] objects.
     *
     * @param itemsDto list of item DTOs for a tab.
     * @return list of domain items.
     */
    private fun toHomeItemsFromDto(itemsDto: List<HomeItemDto>): List<HomeItem> {
        // Only the item id is carried into the domain model. DTO and entity items both go through
        // toHomeItem, so both sources produce items of the same shape.
        return itemsDto.map { itemDto -> toHomeItem(itemDto.id) }
    }

    /**
     * Converts a list of [HomeItemEntity] entries into domain [HomeItem] objects.
     *
     * @param entities list of cached item entities.
     * @return list of domain items.
     */
    private fun toHomeItemsFromEntity(entities: List<HomeItemEntity>): List<HomeItem> {
        // Entity ids are never null here, because toItemEntities stores a null domain id as an
        // empty string. A tab saved with a null item id therefore reads back with an empty-string
        // id instead of null.
        return entities.map { itemEntity -> toHomeItem(itemEntity.id) }
    }

    /**
     * Converts a list of domain [HomeItem] objects to [HomeItemEntity] values.
     *
     * @param items list of domain items.
     * @return list of entities suitable for persistence.
     */
    private fun toItemEntities(items: List<HomeItem>): List<HomeItemEntity> = items.map { item ->
        toItemEntity(item.id.orEmpty())
    }

    /**
     * Creates a [HomeItemEntity] from an item ID value.
     *
     * @param id identifier of the item; may be empty if missing.
     * @return entity model for the provided ID.
     */
    private fun toItemEntity(id: String): HomeItemEntity = HomeItemEntity(
        id = id
    )

    /**
     * Constructs a domain [HomeItem] from the provided ID.
     *
     * @param id identifier of the item.
     * @return domain [HomeItem] containing the ID.
     */
    private fun toHomeItem(id: String?): HomeItem = HomeItem(
        id = id,
    )

    /**
     * Converts a domain [HomeTab] to a [HomeTabEntity].
     *
     * @param tab domain model to convert.
     * @return entity model for storage.
     */
    fun toTabEntity(tab: HomeTab): HomeTabEntity = HomeTabEntity(
        tab_name = tab.tab_name, type = tab.type, items = toItemEntities(tab.items)
    )

    /**
     * Converts a list of domain tabs to entities using [toTabEntity].
     *
     * @param tabs domain tab list.
     * @return list of persisted entities.
     */
    fun toTabEntities(tabs: List<HomeTab>): List<HomeTabEntity> = tabs.map { tab -> toTabEntity(tab) }
}
