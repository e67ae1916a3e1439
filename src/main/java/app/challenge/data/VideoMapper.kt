/*
 * Converts Video between its remote, stored and domain forms by copying its single remaining
 * field.
 */
package app.challenge.data

import app.data.entities.VideoEntity
import com.draroto.cover.architecture.domain.model.Video
import com.draroto.cover.architecture.remote.model.VideoDto

class VideoMapper {
    /**
     * Unlike TransactionValuesMapper, there are no list helpers, so callers map lists themselves.
     */
    fun toEntity(model: Video): VideoEntity {
        return VideoEntity(
            remaining = model.remaining
        )
    }

    fun fromDto(dto: VideoDto): Video {
        return Video(
            remaining = dto.remaining
        )
    }

    fun fromEntity(entity: VideoEntity): Video {
        return Video(
            remaining = entity.remaining
        )
    }
}
